package com.vmware.nsx.pace.simulator.plan.service;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The values a field may take, and how the simulator picks among them.
 */
@Data
@NoArgsConstructor
public class ValueSelector {
    private ValueSelectorType selectorType;
    /**
     * Initialized here so addPossibleElements works on instances from either constructor.
     */
    private List<Object> possibleElements = new ArrayList<>();

    public ValueSelector(ValueSelectorType selectorType) {
        this.selectorType = selectorType;
    }

    /**
     * Appends, so repeated calls accumulate values. A null list throws NullPointerException.
     */
    public void addPossibleElements(List<?> elements) {
        possibleElements.addAll(elements);
    }
}
