/*
 * Posted form of a field: its name and editor type, with a selector that already holds its
 * candidate values instead of a callback.
 */
package com.vmware.nsx.pace.simulator.plan.service;

import com.vmware.nsx.pace.simulator.plan.common.FieldEditorType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class FieldPlan {
    private String name;
    private FieldEditorType editorType;
    private ValueSelector selector;
}
