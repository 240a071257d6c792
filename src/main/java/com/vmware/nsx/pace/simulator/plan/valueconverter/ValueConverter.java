/*
 * Maps one value to another; each converter type constant holds one.
 */
package com.vmware.nsx.pace.simulator.plan.valueconverter;

@FunctionalInterface
public interface ValueConverter {

    Object convert(Object value);
}
