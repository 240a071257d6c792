/*
 * Physical server record with one ipAddress, a list of discovered IPs and an OS type; generated
 * servers take the addresses after the VMs.
 */
package com.vmware.nsx.pace.simulator;

import java.util.List;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PhysicalServer {
    private String id;
    private UUID mpUUID;
    private String physicalServerName;
    private String ipAddress;
    private List<String> ipDiscoveryIps;
    private String osType;
}
