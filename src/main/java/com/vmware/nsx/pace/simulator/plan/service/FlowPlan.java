/*
 * Posted form of a flow descriptor: the flow count and one field plan per field.
 */
package com.vmware.nsx.pace.simulator.plan.service;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class FlowPlan {
    private Integer numberOfFlows;
    private List<FieldPlan> fieldPlans;
}
