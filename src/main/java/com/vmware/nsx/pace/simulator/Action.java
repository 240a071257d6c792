/*
 * Verdict a rule applies, serialized by constant name, such as block.
 */
package com.vmware.nsx.pace.simulator;

public enum Action {
    allow, block
}
