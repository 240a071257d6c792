/*
 * Builds the Spring context, takes the controller from it and runs the jobs in order against a
 * live server; the config generated by the first job feeds both flow jobs. Any failing call ends
 * main with an exception, while try-with-resources still closes the context.
 */
package com.vmware.nsx.pace.simulator;

import com.vmware.nsx.pace.simulator.plan.controller.Field;
import com.vmware.nsx.pace.simulator.plan.controller.FlowDescriptor;
import com.vmware.nsx.pace.simulator.plan.controller.FlowSpecification;
import com.vmware.nsx.pace.simulator.plan.service.ValueSelectorType;

import java.util.List;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Runs the five jobs once against the simulator server at simulator.url (see README).
 */
public class SimulatorExample {

    public static void main(String[] args) {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(SimulatorConfig.class)) {
            SimulatorController controller = context.getBean(SimulatorController.class);

            // A /28 offers 14 hosts, of which four VMs and two servers use six.
            DatacenterConfig config = controller.postDataCenterConfig(new BasicSpec("10.0.0.0/28", 4, 2, 2, 10));
            System.out.println("Generated: " + config);

            DatacenterConfig custom = DatacenterConfig.builder().numFlows(1)
                    .vms(List.of(VirtualMachine.builder().id("web-1").vmName("web-1").ipAddress("10.0.1.5").build())).build();
            // Prints true when the controller returns the very object it was given.
            System.out.println("Hand-built config posted, same object back: " + (controller.postDataCenterConfig(custom) == custom));

            System.out.println("Read back for 10.0.0.0/28: " + controller.getIntelligenceDataCenterConfig("10.0.0.0/28"));

            // The sourceVm values come from the generated config's VM names when the plan is
            // enumerated.
            controller.postFlows(config, new FlowSpecification(List.of(new FlowDescriptor(5, List.of(
                    new Field("destinationPort", null, ValueSelectorType.RANDOM, null, metadata -> List.of(22, 80, 443)),
                    new Field("sourceVm", null, ValueSelectorType.RANDOM, null,
                            metadata -> config.getVms().stream().map(VirtualMachine::getVmName).toList()))))));
            System.out.println("Posted flow plans: " + config.getFlowPlans());

            // Posts config again with a flow count of 20 through the simple generator.
            controller.postFlows(config, 20);
            System.out.println("Posted 20 simple flows");
        }
    }
}
