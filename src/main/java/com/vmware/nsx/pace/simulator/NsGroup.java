/*
 * Group of compute members; computeIds holds member ids, which the test expects to be the mpUUID
 * strings of VMs and servers.
 */
package com.vmware.nsx.pace.simulator;

import java.util.List;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.Singular;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class NsGroup {
    private String id;
    private UUID mpUUID;
    @Singular
    private List<String> computeIds;
}
