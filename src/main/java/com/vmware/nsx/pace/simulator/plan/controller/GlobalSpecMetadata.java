/*
 * Immutable run-wide data handed to each FieldValue, holding one long time value.
 */
package com.vmware.nsx.pace.simulator.plan.controller;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class GlobalSpecMetadata {
    long globalSimulatorRunTimeInEpochSecond;
}
