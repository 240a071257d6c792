/*
 * Caller's list of flow descriptors; each one becomes a flow plan in the test.
 */
package com.vmware.nsx.pace.simulator.plan.controller;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FlowSpecification {
    private List<FlowDescriptor> descriptors;
}
