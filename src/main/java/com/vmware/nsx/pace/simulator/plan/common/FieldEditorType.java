/*
 * Editor kind carried by fields and field plans; only one exists.
 */
package com.vmware.nsx.pace.simulator.plan.common;

public enum FieldEditorType {
    GENERIC_FIELD
}
