/*
 * Sizing request for a generated datacenter: a CIDR supplying host addresses, plus counts of VMs,
 * physical servers, groups and flows.
 */
package com.vmware.nsx.pace.simulator;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class BasicSpec {
    private String cidr;
    private int numberOfVirtualMachines;
    private int numberOfPhysicalServers;
    private int numberOfGroups;
    private int numberOfFlows;
}
