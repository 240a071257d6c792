/*
 * Service a rule applies to, serialized by constant name.
 */
package com.vmware.nsx.pace.simulator;

public enum ServiceType {
    any, ssh
}
