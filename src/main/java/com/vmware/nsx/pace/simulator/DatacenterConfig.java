/*
 * Datacenter description that goes to and from the simulator server as JSON: VMs, physical
 * servers, groups, rules, a flow count and flow plans. Any field may be null when unset.
 */
package com.vmware.nsx.pace.simulator;

import com.vmware.nsx.pace.simulator.plan.service.FlowPlan;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DatacenterConfig {
    private List<VirtualMachine> vms;
    private List<PhysicalServer> physicalServers;
    private List<NsGroup> groups;
    private List<Rule> rules;
    private Integer numFlows;
    private List<FlowPlan> flowPlans;
}
