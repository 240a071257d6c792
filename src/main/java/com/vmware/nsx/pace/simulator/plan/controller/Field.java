/*
 * Caller-side description of one flow field: name, editor, selector and converter types, and a
 * FieldValue callback listing candidate values, which the test sees posted inside the field's
 * selector.
 */
package com.vmware.nsx.pace.simulator.plan.controller;

import com.vmware.nsx.pace.simulator.plan.common.FieldEditorType;
import com.vmware.nsx.pace.simulator.plan.service.ValueSelectorType;
import com.vmware.nsx.pace.simulator.plan.valueconverter.ValueConverterType;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Field {
    private String fieldName;
    private FieldEditorType editorType;
    private ValueSelectorType selectorType;
    private ValueConverterType converterType;
    private FieldValue value;
}
