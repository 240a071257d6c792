/*
 * Contract that turns a raw spec of type T into a datacenter config, and a flow specification plus
 * global metadata into flow plans.
 */
package com.vmware.nsx.pace.simulator.assembler;

import com.vmware.nsx.pace.simulator.DatacenterConfig;
import com.vmware.nsx.pace.simulator.plan.controller.FlowSpecification;
import com.vmware.nsx.pace.simulator.plan.controller.GlobalSpecMetadata;
import com.vmware.nsx.pace.simulator.plan.service.FlowPlan;

import java.util.List;

public interface SimulatorAssembler<T> {

    DatacenterConfig generateDatacenterConfig(T rawData);

    List<FlowPlan> fromFlowSpecification(FlowSpecification specification, GlobalSpecMetadata specMetadata);

}
