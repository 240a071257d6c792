package com.vmware.nsx.pace.simulator.plan.service;

public enum ValueSelectorType {
    RANDOM;

    /**
     * Returns a new, empty selector of this type on each call.
     */
    public ValueSelector getSelector() {
        // A fresh instance per call stops fields from sharing one possibleElements list.
        return new ValueSelector(this);
    }
}
