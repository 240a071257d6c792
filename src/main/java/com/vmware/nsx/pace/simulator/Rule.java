/*
 * Rule pairing source and destination group lists with an action and a service; its group
 * references are plain strings, not UUID values.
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
public class Rule {
    private Integer id;
    private UUID mpUUID;
    private Action action;
    private List<String> srcGrpMpUUID;
    private List<String> dstGrpMpUUID;
    private ServiceType service;
}
