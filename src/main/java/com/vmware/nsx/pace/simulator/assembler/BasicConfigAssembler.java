/*
 * Builds a datacenter config from a basic spec. It checks the counts, expands the CIDR into a list
 * of IPs, and hands them out in order, first to VMs and then to physical servers. It then randomly
 * spreads those members over generated groups and attaches two fixed rules. It also turns a flow
 * specification into flow plans: for each field it enumerates the values, converts each one, and
 * loads the results into the field's selector.
 */
package com.vmware.nsx.pace.simulator.assembler;

import com.vmware.nsx.pace.simulator.Action;
import com.vmware.nsx.pace.simulator.BasicSpec;
import com.vmware.nsx.pace.simulator.DatacenterConfig;
import com.vmware.nsx.pace.simulator.IPUtils;
import com.vmware.nsx.pace.simulator.NsGroup;
import com.vmware.nsx.pace.simulator.PhysicalServer;
import com.vmware.nsx.pace.simulator.Rule;
import com.vmware.nsx.pace.simulator.ServiceType;
import com.vmware.nsx.pace.simulator.SimulatorConfig;
import com.vmware.nsx.pace.simulator.VirtualMachine;
import com.vmware.nsx.pace.simulator.plan.common.FieldEditorType;
import com.vmware.nsx.pace.simulator.plan.controller.Field;
import com.vmware.nsx.pace.simulator.plan.controller.FlowSpecification;
import com.vmware.nsx.pace.simulator.plan.controller.GlobalSpecMetadata;
import com.vmware.nsx.pace.simulator.plan.service.FieldPlan;
import com.vmware.nsx.pace.simulator.plan.service.FlowPlan;
import com.vmware.nsx.pace.simulator.plan.service.ValueSelector;
import com.vmware.nsx.pace.simulator.plan.valueconverter.ValueConverter;
import com.vmware.nsx.pace.simulator.plan.valueconverter.ValueConverterType;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class BasicConfigAssembler implements SimulatorAssembler<BasicSpec> {

    private static final Logger log = LoggerFactory.getLogger(BasicConfigAssembler.class);

    /**
     * Supplies the VM, physical-server and group name prefixes used to build ids.
     */
    @Autowired
    private SimulatorConfig config;

    @Override
    public DatacenterConfig generateDatacenterConfig(final BasicSpec rawData) {

        Assert.isTrue(rawData != null, "Simulator Spec cannot be empty");
        Assert.isTrue(rawData.getNumberOfVirtualMachines() > 0, "Number of Vms cannot be empty");
        Assert.isTrue(rawData.getNumberOfGroups() > 0, "Number of Groups cannot be empty");
        // Together with the checks above, this requires at least one VM, at least one group, and
        // no more groups than VMs, for example 10 VMs with 1 to 10 groups.
        Assert.isTrue(rawData.getNumberOfVirtualMachines() >= rawData.getNumberOfGroups(),
                "Number of Vms should be greater than or equal to the number of groups");

        List<String> freeIps = IPUtils.cidrToList(rawData.getCidr());
        log.debug("Free IPs Available : {}", CollectionUtils.size(freeIps));
        // VMs and physical servers both draw from the free IPs, so both are counted against them.
        Assert.isTrue(CollectionUtils.size(freeIps) >= rawData.getNumberOfVirtualMachines() + rawData.getNumberOfPhysicalServers(), "Insufficient ip addresses available");

        // One iterator is shared so that servers continue where VMs stopped. With IPs [a,b,c,d], 2
        // VMs and 1 server, the VMs get a and b and the server gets c. The size check above
        // guarantees that next() never runs out.
        Iterator<String> availableIpIterator = freeIps.iterator();
        List<VirtualMachine> vms = createVirtualMachines(rawData.getNumberOfVirtualMachines(), availableIpIterator);
        List<PhysicalServer> physicalServers = createPhysicalServer(rawData.getNumberOfPhysicalServers(), availableIpIterator);
        log.debug("Created {} virtual machines", CollectionUtils.size(vms));

        // Groups are built after VMs and servers because membership is recorded through their
        // mpUUIDs.
        List<NsGroup> groups = createGroups(rawData.getNumberOfGroups(), vms, physicalServers);
        log.debug("Created {} groups", CollectionUtils.size(groups));

        // The rules are always the same two defaults, and the flow count is copied straight from
        // the spec.
        return DatacenterConfig.builder()
                .vms(vms)
                .physicalServers(physicalServers)
                .groups(groups)
                .rules(createDefaultRules())
                .numFlows(rawData.getNumberOfFlows()).build();
    }

    @Override
    public List<FlowPlan> fromFlowSpecification(FlowSpecification specification, GlobalSpecMetadata specMetadata) {
        // Produces one FlowPlan per descriptor, in descriptor order, and every field receives the
        // same specMetadata.
        return specification.getDescriptors().stream()
            .map(flowDescriptor -> FlowPlan.builder().numberOfFlows(flowDescriptor.getNumberOfFlows()).fieldPlans(toFieldPlans(
                flowDescriptor.getFields(), specMetadata)).build()
            )
                .collect(Collectors.toList());
    }

    private List<FieldPlan> toFieldPlans(List<Field> fields, GlobalSpecMetadata specMetadata) {
        return fields.stream().map(f -> {
            // A null editor type falls back to GENERIC_FIELD, and a null converter type falls back
            // to the NONE converter.
            FieldEditorType fieldEditorType = f.getEditorType() == null ? FieldEditorType.GENERIC_FIELD : f.getEditorType();
            ValueSelector  selector = f.getSelectorType().getSelector();
            ValueConverter valueConverter = f.getConverterType() == null ? ValueConverterType.NONE.getConverter(): f.getConverterType().getConverter();
            // Values are enumerated against the metadata, so they can depend on the global run
            // time, and each value passes through the converter before the selector receives it.
            List possibleValues = f.getValue().enumerate(specMetadata).stream().map( v ->  valueConverter.convert(v)).collect(Collectors.toList() );

            selector.addPossibleElements(possibleValues);

            return FieldPlan.builder().editorType(fieldEditorType).selector(selector).name(f.getFieldName()).build();
        }).collect(Collectors.toList());
    }

    private List<NsGroup> createGroups(Integer numberOfGroups, List<VirtualMachine> vms, List<PhysicalServer> physicalServers ) {
        // Ids run from prefix-1 to prefix-N, each with a fresh random mpUUID. Builders, not built
        // groups, are kept so that members can be added before build().
        List<NsGroup.NsGroupBuilder> groupBuilders = IntStream.rangeClosed(1, numberOfGroups)
            .mapToObj(x -> {

                String groupId = config.getGroupNamePrefix() + "-" + x;
                return NsGroup.builder().id(groupId).mpUUID(UUID.randomUUID());
            })
            .collect(Collectors.toList());

        log.debug("Distributing Virtual machines to groups");

        int groupCount = groupBuilders.size();

        // Each VM lands in a uniformly random group, so some groups can receive no members even
        // though there are at least as many VMs as groups.
        for (int i =0; i< vms.size(); i++) {
            groupBuilders.get(getRandomNumber(0, groupCount)).computeId(vms.get(i).getMpUUID().toString());
        }

        // Physical servers are spread over the same groups with the same random choice.
        for (int i = 0; i< physicalServers.size(); i++) {
            groupBuilders.get(getRandomNumber(0, groupCount)).computeId(physicalServers.get(i).getMpUUID().toString());
        }

        // Each builder is built only here, after all members have been added.
        return CollectionUtils.emptyIfNull(groupBuilders)
            .stream()
            .map(groupBuilder -> groupBuilder.build())
            .collect(Collectors.toList());
    }

    // min inclusive, max exclusive
    private int getRandomNumber(int min, int max) {
        // A new Random is created on every call and never reused.
        // Throws IllegalArgumentException unless max > min; e.g. (0, 2) gives 0 or 1.
        return new Random().ints(min, max).findFirst().getAsInt();
    }

    private List<VirtualMachine> createVirtualMachines(Integer numberOfVms, Iterator<String> ipIterator) {

        // With prefix "vm" and 3 VMs this yields vm-1, vm-2 and vm-3. The name equals the id, and
        // the address and the single discovery IP are the same next free IP.
        return IntStream.rangeClosed(1, numberOfVms)
            .mapToObj(x -> {

                String vmId = config.getVmNamePrefix() + "-" + x;
                String vmIp = ipIterator.next();

                return VirtualMachine.builder().id(vmId).mpUUID(UUID.randomUUID()).vmName(vmId)
                        .ipAddress(vmIp).ipDiscoveryIps(Collections.singletonList(vmIp)).build();

            })
            .collect(Collectors.toList());

    }

    private List<PhysicalServer> createPhysicalServer(Integer numberOfPhysicalServer, Iterator<String> ipIterator) {

        // Each server's OS is picked at random from these two values.
        List<String> osTypes = Arrays.asList("Linux", "windows");

        // A count of 0 makes rangeClosed(1, 0) empty, so no servers are created and no IPs are
        // consumed.
        return IntStream.rangeClosed(1, numberOfPhysicalServer)
            .mapToObj(x -> {
                String psId = config.getPhysicalServerNamePrefix() + "-" + x;
                String psIp = ipIterator.next();

                return PhysicalServer.builder().id(psId).mpUUID(UUID.randomUUID()).physicalServerName(psId)
                         .ipAddress(psIp).ipDiscoveryIps(Collections.singletonList(psIp)).osType(osTypes.get(getRandomNumber(0, osTypes.size())))
                         .build();

            }).collect(Collectors.toList());
    }


    /**
     * The ids 2001 and 2002 are fixed, new mpUUIDs are generated on every call, and the ssh block
     * rule is listed before the allow rule.
     */
    private List<Rule> createDefaultRules() {
        return Arrays.asList(
                // block ssh between any any
                Rule.builder().action(Action.block).id(2001).mpUUID(UUID.randomUUID()).dstGrpMpUUID(Arrays.asList("ANY"))
                    .srcGrpMpUUID(Arrays.asList("ANY")).service(ServiceType.ssh).build(),
                // allow everything
                Rule.builder().action(Action.allow).id(2002).mpUUID(UUID.randomUUID()).dstGrpMpUUID(Arrays.asList("ANY"))
                        .srcGrpMpUUID(Arrays.asList("ANY")).service(ServiceType.any).build()
                );
    }

}
