/*
 * Named converters; NONE returns its input unchanged, and getConverter exposes the lambda.
 */
package com.vmware.nsx.pace.simulator.plan.valueconverter;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum ValueConverterType {
    NONE(value -> value);

    private final ValueConverter converter;
}
