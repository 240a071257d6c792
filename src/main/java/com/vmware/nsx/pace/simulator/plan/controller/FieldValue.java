package com.vmware.nsx.pace.simulator.plan.controller;

import java.util.List;

/**
 * The value of a field: lists the values the field may take in a run.
 */
@FunctionalInterface
public interface FieldValue {

    /**
     * Receives the run metadata. Implementations may ignore it, as the tests' lambdas do.
     */
    List<?> enumerate(GlobalSpecMetadata specMetadata);
}
