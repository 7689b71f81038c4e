/*
 * Stand-in backend, fee management area: fee settings (tax, EzCred), fee structures, the fee
 * records of students with their instalments, offline payments and receipts, reminders, the
 * paid/unpaid/upcoming transactions and summaries (tutor and student side), payment and enquiry
 * caretakers, EzCred EMI schemes and leads, and the student lists that the fee screens pick from.
 * Everything is computed from the state kept here.
 *
 * Dates: instalment due and receipt dates are kept as yyyy-MM-dd and sent in the app's GMT format
 * (R.string.date_format_Z_gmt); an unpaid instalment is "unpaid" once due (today or earlier) and
 * "upcoming" before that.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.backend.Backend.ApiError;
import static stubs.backend.Backend.Request;
import static stubs.backend.Backend.User;
import static stubs.backend.Backend.integer;
import static stubs.backend.Backend.str;

public class FeeRoutes implements Backend.Area {

    public static class Instalment {
        public int id, recordId, isPaid, isActive = 1, ezEMIActive;
        public double amount;
        public String dueDate, paymentMode, receiptDate, remarks;
        public float tax;
        public boolean sendSMS, sendInvoice;
        public final List<String> reminders = new ArrayList<>();
    }

    public static class Record {
        public int id, orgId, ownerTutorId, studentUserId, structureId, taxType, discount, gstType = -1, handlingFeePayerType, ezEMIActive;
        public String name, dateOfJoining;
        public final List<Instalment> instalments = new ArrayList<>();
    }

    public static class Caretaker {
        public int tutorUserId;
        public boolean enquiry;
    }

    public final Map<Integer, JsonObject> structures = new LinkedHashMap<>();
    public final Map<Integer, Record> records = new LinkedHashMap<>();
    public final List<Caretaker> caretakers = new ArrayList<>();
    public final List<JsonObject> leads = new ArrayList<>();
    /** Fee settings of the institute; "tax" is a percentage. */
    public final JsonObject settings = new JsonObject();
    private int nextStructureId = 1, nextRecordId = 1, nextInstalmentId = 1;
    private Backend b;

    @Override
    public void register(Backend backend) {
        b = backend;
        settings.addProperty("id", 1);
        settings.addProperty("tax", 18.0);
        settings.addProperty("gstNumber", "29ABCDE1234F1Z5");
        settings.addProperty("ezEMIAvailable", 0);
        settings.addProperty("orgEMIAllowed", 1);
        settings.addProperty("ezEMIMsg", "EZCred EMI lets students pay in easy instalments while you get the fee upfront.");

        b.route("GET", "fees/settings", r -> settings);
        // {id, ezEMIAvailable}: turns EzCred on or off.
        b.route("PATCH", "fees/settings", r -> {
            if (r.body.has("ezEMIAvailable")) {
                settings.addProperty("ezEMIAvailable", integer(r.body, "ezEMIAvailable", 0));
            }
            return settings;
        });

        b.route("GET", "fees/structure", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject structure : structures.values()) {
                if (integer(structure, "orgId", 0) == r.user.orgId) {
                    list.add(structure);
                }
            }
            return page(list, r);
        });
        b.route("POST", "fees/structure", r -> saveStructure(r, nextStructureId++));
        b.route("PATCH", "fees/structure", r -> saveStructure(r, structure(r, integer(r.body, "id", -1)).get("id").getAsInt()));
        b.route("DELETE", "fees/structure/{id}", r -> {
            structures.remove(structure(r, r.intParam("id")).get("id").getAsInt());
            return null;
        });

        b.route("POST", "fees/record", this::createRecords);
        b.route("GET", "fees/record/{id}", r -> recordJson(record(r, r.intParam("id"))));
        b.route("PATCH", "fees/record", this::updateRecord);
        b.route("DELETE", "fees/record/{id}", r -> {
            records.remove(record(r, r.intParam("id")).id);
            return null;
        });
        b.route("POST", "fees/record/payment", this::recordPayment);
        b.route("GET", "fees/record/{recordId}/instalment/{instalmentId}/reminder", r -> {
            Instalment instalment = instalment(record(r, r.intParam("recordId")), r.intParam("instalmentId"));
            if (instalment.isPaid == 1) {
                throw Backend.badRequest("Instalment is already paid");
            }
            instalment.reminders.add(Backend.now());
            JsonObject data = new JsonObject();
            data.addProperty("reminders", instalment.reminders.size());
            return data;
        });
        publicReceipts();

        b.route("GET", "fees/transactions", r -> transactions(r, tutorRecords(r)));
        b.route("GET", "students/fees/transactions", r -> transactions(r, studentRecords(r)));
        // {instalmentIds, paymentId}: a student or parent paid these instalments online.
        b.route("POST", "students/fees/transactions/pay?type=1", r -> {
            List<Record> mine = studentRecords(r);
            List<Integer> ids = ints(r.body.get("instalmentIds"));
            if (ids.isEmpty() || str(r.body, "paymentId") == null) {
                throw Backend.badRequest("instalmentIds and paymentId are required");
            }
            for (int id : ids) {
                Record record = mine.stream().filter(x -> x.instalments.stream().anyMatch(i -> i.id == id)).findFirst()
                        .orElseThrow(() -> new ApiError(404, "NOT_FOUND", "No instalment " + id));
                Instalment instalment = instalment(record, id);
                if (instalment.isPaid == 0) {
                    instalment.isPaid = 1;
                    instalment.paymentMode = "online";
                    instalment.receiptDate = today();
                    instalment.tax = record.taxType == 0 ? 0 : settings.get("tax").getAsFloat();
                    instalment.remarks = "Paid online: " + str(r.body, "paymentId");
                }
            }
            return null;
        });
        for (String type : new String[]{"paid", "unpaid", "upcoming"}) {
            b.route("GET", "fees/summary?type=" + type, r -> summary(r, tutorRecords(r)));
            b.route("GET", "students/fees/summary?type=" + type, r -> summary(r, studentRecords(r)));
        }

        // Payment caretakers (v2/fees/caretakers) and enquiry caretakers (v2/enquiry/caretakers).
        for (boolean enquiry : new boolean[]{false, true}) {
            String path = enquiry ? "v2/enquiry/caretakers" : "v2/fees/caretakers";
            b.route("GET", path, r -> caretakerList(r, enquiry));
            b.route("POST", path, r -> addCaretakers(r, enquiry));
            b.route("DELETE", path + "/{caretakerTutorId}", r -> {
                int tutorId = r.intParam("caretakerTutorId");
                if (!caretakers.removeIf(c -> c.enquiry == enquiry && b.users.get(c.tutorUserId).roleId == tutorId)) {
                    throw new ApiError(404, "NOT_FOUND", "No such caretaker");
                }
                return null;
            });
        }
        // The tutors whose fees the caller looks after: the caller and those who made the caller a caretaker.
        b.route("GET", "v2/fees/caretaker/tutors", r -> {
            JsonArray tutors = new JsonArray();
            tutors.add(tutorJson(r.user));
            for (Caretaker caretaker : caretakers) {
                if (!caretaker.enquiry && caretaker.tutorUserId == r.user.id) {
                    for (User user : b.users.values()) {
                        if (user.orgId == r.user.orgId && user.type == Backend.TUTOR && user.id != r.user.id) {
                            tutors.add(tutorJson(user));
                        }
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("tutors", tutors);
            return data;
        });

        b.route("GET", "v2/fees/ezCred/emi/schemes", r -> {
            JsonArray schemes = new JsonArray();
            for (int tenure : new int[]{3, 6, 9, 12}) {
                JsonObject scheme = new JsonObject();
                scheme.addProperty("name", tenure + " months");
                scheme.addProperty("scheme", tenure + "/0");
                scheme.addProperty("effectiveTenure", tenure);
                scheme.addProperty("downpayment", 0);
                scheme.addProperty("minPrice", 15000);
                scheme.addProperty("maxPrice", 500000);
                scheme.addProperty("processingFee", tenure <= 6 ? 0 : 1.5);
                scheme.addProperty("subventionCharges", 1.0 + tenure / 3.0);
                scheme.addProperty("totalEMI", tenure);
                schemes.add(scheme);
            }
            JsonObject data = new JsonObject();
            data.add("emiSchemes", schemes);
            return data;
        });
        // {instalmentId?}: a lead for the caller, and the link where it continues.
        b.route("POST", "v2/fees/ezCred/lead/create", r -> {
            JsonObject lead = new JsonObject();
            lead.addProperty("lead_number", "EZ" + (1000 + leads.size() + 1));
            lead.addProperty("lead_link", b.url() + "ezcred/leads/" + lead.get("lead_number").getAsString());
            lead.addProperty("userId", r.user.id);
            lead.add("instalmentId", r.body.get("instalmentId"));
            leads.add(lead);
            return lead;
        });

        // Students of the institute: tutors/students (SearchStudentModel), paged, searched by name
        // and filtered by batch ids. v2/users?type=1 is EnquiryRoutes', filtered by students() here.
        b.route("GET", "tutors/students", r -> page(studentsJson(students(r, r.query("batchIdColl"))), r));
    }

    // ---- structures

    private JsonObject structure(Request r, int id) throws ApiError {
        JsonObject structure = structures.get(id);
        if (structure == null || integer(structure, "orgId", 0) != r.user.orgId) {
            throw new ApiError(404, "NOT_FOUND", "No fee structure " + id);
        }
        return structure;
    }

    /** The FeeStructure as sent, with its id, its instalments numbered and its amount checked. */
    private JsonObject saveStructure(Request r, int id) throws ApiError {
        JsonObject structure = r.body.deepCopy();
        if (str(structure, "name") == null || !structure.has("instalments") || structure.getAsJsonArray("instalments").size() == 0) {
            throw Backend.badRequest("name and instalments are required");
        }
        double total = 0;
        for (JsonElement element : structure.getAsJsonArray("instalments")) {
            JsonObject instalment = element.getAsJsonObject();
            if (!instalment.has("id") || instalment.get("id").isJsonNull()) {
                instalment.addProperty("id", nextInstalmentId++);
            }
            instalment.addProperty("structureId", id);
            total += instalment.get("instalmentAmount").getAsDouble();
        }
        if (Math.abs(total - structure.get("amount").getAsDouble()) > 0.01) {
            throw Backend.badRequest("Instalments must add up to the fee amount");
        }
        structure.addProperty("id", id);
        structure.addProperty("orgId", r.user.orgId);
        structure.remove("message");
        structure.remove("isSelected");
        structure.remove("isAutoChanged");
        structures.put(id, structure);
        return structure;
    }

    // ---- records

    private Record record(Request r, int id) throws ApiError {
        Record record = records.get(id);
        if (record == null || record.orgId != r.user.orgId) {
            throw new ApiError(404, "NOT_FOUND", "No fee record " + id);
        }
        return record;
    }

    private static Instalment instalment(Record record, int id) throws ApiError {
        for (Instalment instalment : record.instalments) {
            if (instalment.id == id) {
                return instalment;
            }
        }
        throw new ApiError(404, "NOT_FOUND", "No instalment " + id);
    }

    private int ownerTutor(Request r) throws ApiError {
        Integer tutorId = r.intQuery("tutorId");
        return tutorId != null ? tutorId : r.user.roleId;
    }

    /**
     * One record per chosen student: the "studentId" list, plus with isAllSelected every student
     * (of the filterBatchIds batches, if any) less "unselectedIdArr". When one record is made, the
     * reply carries its id (feeRecordDetails).
     */
    private Object createRecords(Request r) throws ApiError {
        JsonObject structure = structure(r, integer(r.body, "structureId", -1));
        List<Integer> studentIds = ints(r.body.get("studentId"));
        if (integer(r.body, "isAllSelected", 0) == 1) {
            List<Integer> unselected = ints(r.body.get("unselectedIdArr"));
            List<Integer> batchIds = ints(r.body.get("filterBatchIds"));
            for (User student : students(r, batchIds.isEmpty() ? null : batchIds.toString())) {
                if (!unselected.contains(student.roleId) && !studentIds.contains(student.roleId)) {
                    studentIds.add(student.roleId);
                }
            }
        }
        if (studentIds.isEmpty() || !r.body.has("instalments") || r.body.getAsJsonArray("instalments").size() == 0) {
            throw Backend.badRequest("students and instalments are required");
        }
        Record record = null;
        for (int studentId : studentIds) {
            record = new Record();
            record.id = nextRecordId++;
            record.orgId = r.user.orgId;
            record.ownerTutorId = ownerTutor(r);
            record.studentUserId = studentByRoleId(r, studentId).id;
            record.structureId = integer(structure, "id", 0);
            record.taxType = integer(structure, "taxType", 0);
            record.name = str(r.body, "name");
            record.discount = integer(r.body, "discount", 0);
            record.gstType = integer(r.body, "gstinType", -1);
            record.handlingFeePayerType = integer(r.body, "handlingFeePayerType", 0);
            record.dateOfJoining = str(r.body, "dateOfJoining");
            setInstalments(record, r.body.getAsJsonArray("instalments"));
            records.put(record.id, record);
        }
        JsonObject data = new JsonObject();
        if (studentIds.size() == 1) {
            JsonObject details = new JsonObject();
            details.addProperty("id", record.id);
            data.add("feeRecordDetails", details);
        }
        return data;
    }

    /**
     * {id, discount, amount, handlingFeePayerType, instalments}: paid instalments stay as they
     * are; the unpaid ones become those sent (an id keeps that instalment, none adds one), so an
     * unpaid instalment left out is deleted.
     */
    private Object updateRecord(Request r) throws ApiError {
        Record record = record(r, integer(r.body, "id", -1));
        if (!r.body.has("instalments")) {
            throw Backend.badRequest("instalments are required");
        }
        record.discount = integer(r.body, "discount", record.discount);
        record.handlingFeePayerType = integer(r.body, "handlingFeePayerType", record.handlingFeePayerType);
        setInstalments(record, r.body.getAsJsonArray("instalments"));
        return new JsonObject();
    }

    private void setInstalments(Record record, JsonArray sent) throws ApiError {
        List<Instalment> kept = new ArrayList<>();
        for (Instalment instalment : record.instalments) {
            if (instalment.isPaid == 1) {
                kept.add(instalment);
            }
        }
        for (JsonElement element : sent) {
            JsonObject json = element.getAsJsonObject();
            int id = integer(json, "id", 0);
            Instalment instalment = id == 0 ? new Instalment() : instalment(record, id);
            if (instalment.isPaid == 1) {
                continue;
            }
            if (id == 0) {
                instalment.id = nextInstalmentId++;
                instalment.recordId = record.id;
            }
            instalment.amount = json.get("instalmentAmount").getAsDouble();
            instalment.dueDate = day(str(json, "dueDate"));
            instalment.remarks = str(json, "remarks");
            instalment.isActive = integer(json, "isActive", 1);
            instalment.ezEMIActive = integer(json, "ezEMIActive", 0);
            kept.add(instalment);
        }
        kept.sort(Comparator.comparing((Instalment i) -> i.dueDate));
        record.instalments.clear();
        record.instalments.addAll(kept);
        record.ezEMIActive = kept.stream().anyMatch(i -> i.ezEMIActive == 1) ? 1 : 0;
    }

    /** {instalmentId, recordId, paymentMode, receiptDate, remarks, sendSMS, sendInvoice} */
    private Object recordPayment(Request r) throws ApiError {
        Record record = record(r, integer(r.body, "recordId", -1));
        Instalment instalment = instalment(record, integer(r.body, "instalmentId", -1));
        if (instalment.isPaid == 1) {
            throw Backend.badRequest("Instalment is already paid");
        }
        if (instalment.isActive != 1) {
            throw Backend.badRequest("Instalment is inactive");
        }
        String mode = str(r.body, "paymentMode");
        if (mode == null || str(r.body, "receiptDate") == null) {
            throw Backend.badRequest("paymentMode and receiptDate are required");
        }
        instalment.isPaid = 1;
        instalment.paymentMode = mode;
        instalment.receiptDate = day(str(r.body, "receiptDate"));
        instalment.remarks = str(r.body, "remarks") != null ? str(r.body, "remarks") : instalment.remarks;
        instalment.tax = record.taxType == 0 ? 0 : settings.get("tax").getAsFloat();
        instalment.sendSMS = integer(r.body, "sendSMS", 0) == 1;
        instalment.sendInvoice = integer(r.body, "sendInvoice", 0) == 1;
        return null;
    }

    /** The receipt of a paid instalment, as a JSON document: GET fees/receipts/receipt-{id}.json */
    private void publicReceipts() {
        b.publicRoute("GET", "fees/receipts/{file}", r -> {
            String file = r.param("file");
            int id;
            try {
                id = Integer.parseInt(file.replaceAll("^receipt-|\\.json$", ""));
            } catch (NumberFormatException e) {
                throw new ApiError(404, "NOT_FOUND", "No receipt " + file);
            }
            for (Record record : records.values()) {
                for (Instalment instalment : record.instalments) {
                    if (instalment.id == id && instalment.isPaid == 1) {
                        JsonObject receipt = new JsonObject();
                        receipt.addProperty("receiptNumber", "R-" + id);
                        receipt.addProperty("student", b.users.get(record.studentUserId).name);
                        receipt.addProperty("record", record.name);
                        receipt.addProperty("amount", withTax(record, instalment));
                        receipt.addProperty("paymentMode", instalment.paymentMode);
                        receipt.addProperty("receiptDate", instalment.receiptDate);
                        receipt.addProperty("gstNumber", str(settings, "gstNumber"));
                        return new Backend.Raw(200, receipt);
                    }
                }
            }
            throw new ApiError(404, "NOT_FOUND", "No receipt " + file);
        });
    }

    private String receiptUrl(Instalment instalment) {
        return instalment.isPaid == 1 ? b.url() + "fees/receipts/receipt-" + instalment.id + ".json" : null;
    }

    // ---- transactions and summaries

    /** The institute's records, of the tutor in ?tutorId when given, in the batches of ?batchIds. */
    private List<Record> tutorRecords(Request r) throws ApiError {
        Integer tutorId = r.intQuery("tutorId");
        List<User> inBatches = r.query("batchIds") == null || ints(r.query("batchIds")).isEmpty() ? null : students(r, r.query("batchIds"));
        List<Record> list = new ArrayList<>();
        for (Record record : records.values()) {
            if (record.orgId == r.user.orgId && (tutorId == null || record.ownerTutorId == tutorId)
                    && (inBatches == null || inBatches.contains(b.users.get(record.studentUserId)))) {
                list.add(record);
            }
        }
        return list;
    }

    /** A student's own records, a parent's children's, or those of ?studentId among them. */
    private List<Record> studentRecords(Request r) throws ApiError {
        Integer studentId = r.intQuery("studentId");
        List<Record> list = new ArrayList<>();
        for (Record record : records.values()) {
            User student = b.users.get(record.studentUserId);
            boolean mine = student.id == r.user.id || r.user.children.contains(student.id);
            if (mine && (studentId == null || student.roleId == studentId)) {
                list.add(record);
            }
        }
        return list;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    /** Whether an instalment is of ?type and within ?search, ?startDate and ?endDate. */
    private boolean matches(Request r, Record record, Instalment instalment) throws ApiError {
        String type = r.query("type");
        boolean ofType = "paid".equals(type) ? instalment.isPaid == 1
                : "upcoming".equals(type) ? instalment.isPaid == 0 && instalment.dueDate.compareTo(today()) > 0
                : "unpaid".equals(type) ? instalment.isPaid == 0 && instalment.dueDate.compareTo(today()) <= 0
                : true;
        String date = instalment.isPaid == 1 ? instalment.receiptDate : instalment.dueDate;
        String search = r.query("search") == null ? "" : r.query("search").toLowerCase(Locale.ROOT);
        return ofType
                && (blank(r.query("startDate")) || date.compareTo(day(r.query("startDate"))) >= 0)
                && (blank(r.query("endDate")) || date.compareTo(day(r.query("endDate"))) <= 0)
                && (b.users.get(record.studentUserId).name.toLowerCase(Locale.ROOT).contains(search)
                || record.name.toLowerCase(Locale.ROOT).contains(search));
    }

    private Object transactions(Request r, List<Record> from) throws ApiError {
        List<Object[]> found = new ArrayList<>();
        for (Record record : from) {
            for (Instalment instalment : record.instalments) {
                if (matches(r, record, instalment)) {
                    found.add(new Object[]{record, instalment});
                }
            }
        }
        boolean paid = "paid".equals(r.query("type"));
        found.sort(Comparator.comparing((Object[] x) -> paid ? ((Instalment) x[1]).receiptDate : ((Instalment) x[1]).dueDate));
        if (paid) {
            java.util.Collections.reverse(found);
        }
        JsonArray list = new JsonArray();
        for (Object[] x : found) {
            list.add(transactionJson((Record) x[0], (Instalment) x[1]));
        }
        return page(list, r);
    }

    private Object summary(Request r, List<Record> from) throws ApiError {
        double total = 0, cash = 0;
        for (Record record : from) {
            for (Instalment instalment : record.instalments) {
                if (matches(r, record, instalment)) {
                    double amount = withTax(record, instalment);
                    total += amount;
                    cash += "cash".equals(instalment.paymentMode) ? amount : 0;
                }
            }
        }
        JsonObject data = new JsonObject();
        if ("paid".equals(r.query("type"))) {
            data.addProperty("outstanding", total);
            data.addProperty("cash", cash);
            data.addProperty("card", total - cash);
        } else {
            data.addProperty("amount", total);
        }
        return data;
    }

    /** The amount due or paid, with the tax added for structures whose fee excludes tax (type 2). */
    private double withTax(Record record, Instalment instalment) {
        float tax = instalment.isPaid == 1 ? instalment.tax : settings.get("tax").getAsFloat();
        return record.taxType == 2 ? instalment.amount * (1 + tax / 100.0) : instalment.amount;
    }

    // ---- caretakers

    private JsonObject tutorJson(User user) {
        JsonObject json = b.userJson(user);
        json.addProperty("tutorId", user.roleId);
        return json;
    }

    private Object caretakerList(Request r, boolean enquiry) {
        JsonArray list = new JsonArray();
        for (Caretaker caretaker : caretakers) {
            User user = b.users.get(caretaker.tutorUserId);
            if (caretaker.enquiry == enquiry && user.orgId == r.user.orgId) {
                list.add(tutorJson(user));
            }
        }
        JsonObject data = new JsonObject();
        data.add("caretakers", list);
        return data;
    }

    /**
     * {name, contact: {mobile}} or {contacts: [{name, number: {mobile}}]}: each becomes a tutor of
     * the institute (found by mobile, else added) and a caretaker; ones already caretakers come
     * back under duplicateTutors.
     */
    private Object addCaretakers(Request r, boolean enquiry) throws ApiError {
        List<JsonObject> people = new ArrayList<>();
        if (r.body.has("contacts")) {
            for (JsonElement element : r.body.getAsJsonArray("contacts")) {
                people.add(element.getAsJsonObject());
            }
        } else {
            people.add(r.body);
        }
        JsonArray duplicates = new JsonArray();
        for (JsonObject person : people) {
            JsonObject contact = person.has("contact") ? person.getAsJsonObject("contact") : person.getAsJsonObject("number");
            String name = str(person, "name"), mobile = contact == null ? null : str(contact, "mobile");
            if (name == null || mobile == null) {
                throw Backend.badRequest("name and mobile are required");
            }
            User user = b.findUser(r.user.orgId, mobile, null);
            if (user == null) {
                user = b.addUser(r.user.orgId, Backend.TUTOR, name, mobile, null, 0);
            }
            int userId = user.id;
            if (caretakers.stream().anyMatch(c -> c.enquiry == enquiry && c.tutorUserId == userId)) {
                duplicates.add(tutorJson(user));
                continue;
            }
            Caretaker caretaker = new Caretaker();
            caretaker.tutorUserId = user.id;
            caretaker.enquiry = enquiry;
            caretakers.add(caretaker);
        }
        JsonObject data = new JsonObject();
        data.add("duplicateTutors", duplicates);
        return data;
    }

    // ---- students

    /** The institute's students matching ?search, in the batches of batchIds ("[1,2]" or "1,2") when given. */
    List<User> students(Request r, String batchIds) {
        BatchRoutes batches = b.area(BatchRoutes.class);
        List<Integer> ids = ints(batchIds);
        String search = r.query("search") == null ? "" : r.query("search").toLowerCase(Locale.ROOT);
        List<User> list = new ArrayList<>();
        for (User user : b.users.values()) {
            boolean inBatch = ids.isEmpty() || ids.stream().anyMatch(id -> batches.batches.containsKey(id)
                    && batches.batches.get(id).studentUserIds.contains(user.id));
            if (user.orgId == r.user.orgId && user.type == Backend.STUDENT && inBatch
                    && user.name.toLowerCase(Locale.ROOT).contains(search)) {
                list.add(user);
            }
        }
        return list;
    }

    private User studentByRoleId(Request r, int roleId) throws ApiError {
        for (User user : b.users.values()) {
            if (user.orgId == r.user.orgId && user.type == Backend.STUDENT && user.roleId == roleId) {
                return user;
            }
        }
        throw new ApiError(404, "NOT_FOUND", "No student " + roleId);
    }

    private JsonArray studentsJson(List<User> list) {
        JsonArray array = new JsonArray();
        for (User user : list) {
            array.add(b.studentJson(user));
        }
        return array;
    }

    // ---- JSON

    private JsonObject recordJson(Record record) {
        JsonObject json = new JsonObject();
        json.addProperty("id", record.id);
        json.add("student", b.studentJson(b.users.get(record.studentUserId)));
        json.addProperty("structureId", record.structureId);
        json.addProperty("name", record.name);
        json.addProperty("taxType", record.taxType);
        json.addProperty("discount", record.discount);
        json.addProperty("numberOfInstalments", record.instalments.size());
        json.addProperty("dateOfJoining", record.dateOfJoining);
        double amount = 0, paid = 0;
        JsonArray instalments = new JsonArray();
        for (int i = 0; i < record.instalments.size(); i++) {
            Instalment instalment = record.instalments.get(i);
            amount += instalment.amount;
            paid += instalment.isPaid == 1 ? instalment.amount : 0;
            instalments.add(instalmentJson(record, instalment, i + 1));
        }
        json.add("instalments", instalments);
        json.addProperty("discountedAmount", amount);
        json.addProperty("discountedAmountPaid", paid);
        json.addProperty("gstinType", record.gstType);
        json.addProperty("handlingFeePayerType", record.handlingFeePayerType);
        json.addProperty("ezEMIActive", record.ezEMIActive);
        return json;
    }

    private JsonObject instalmentJson(Record record, Instalment instalment, int number) {
        JsonObject json = new JsonObject();
        json.addProperty("id", instalment.id);
        json.addProperty("userFeeId", record.id);
        json.addProperty("instalmentAmount", instalment.amount);
        json.addProperty("dueDate", gmt(instalment.dueDate));
        json.addProperty("isPaid", instalment.isPaid);
        json.addProperty("paymentMode", instalment.paymentMode);
        json.addProperty("receiptUrl", receiptUrl(instalment));
        json.addProperty("receiptDate", gmt(instalment.receiptDate));
        json.addProperty("remarks", instalment.remarks);
        json.addProperty("instalmentNumber", number);
        json.addProperty("tax", instalment.isPaid == 1 ? instalment.tax : settings.get("tax").getAsFloat());
        json.addProperty("isActive", instalment.isActive);
        json.addProperty("ezEMIActive", instalment.ezEMIActive);
        return json;
    }

    /** FeeTransaction: the instalment with its record's name, student, tutor and tax type. */
    private JsonObject transactionJson(Record record, Instalment instalment) {
        JsonObject json = instalmentJson(record, instalment, record.instalments.indexOf(instalment) + 1);
        json.addProperty("name", record.name);
        json.add("student", b.studentJson(b.users.get(record.studentUserId)));
        for (User user : b.users.values()) {
            if (user.type == Backend.TUTOR && user.roleId == record.ownerTutorId) {
                json.add("tutor", tutorJson(user));
            }
        }
        json.addProperty("taxType", record.taxType);
        json.addProperty("sendSMS", instalment.sendSMS);
        json.addProperty("sendInvoice", instalment.sendInvoice);
        json.addProperty("handlingFeePayerType", record.handlingFeePayerType);
        json.addProperty("handlingFeePercentage", 0);
        return json;
    }

    private static JsonArray page(JsonArray list, Request r) throws ApiError {
        int offset = r.intQuery("offset") == null ? 0 : r.intQuery("offset");
        int limit = r.intQuery("limit") == null ? list.size() : r.intQuery("limit");
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(list.size(), offset + limit); i++) {
            page.add(list.get(i));
        }
        return page;
    }

    /** Ids from a JSON array or a text such as "[1,2]" or "1,2". */
    private static List<Integer> ints(Object value) {
        List<Integer> ids = new ArrayList<>();
        if (value instanceof JsonArray) {
            for (JsonElement element : (JsonArray) value) {
                ids.add(element.getAsInt());
            }
        } else if (value instanceof String || value instanceof JsonElement && ((JsonElement) value).isJsonPrimitive()) {
            String text = value instanceof String ? (String) value : ((JsonElement) value).getAsString();
            for (String part : Arrays.asList(text.replaceAll("[\\[\\]\\s]", "").split(","))) {
                if (!part.isEmpty()) {
                    ids.add(Integer.parseInt(part));
                }
            }
        }
        return ids;
    }

    /** The yyyy-MM-dd day of a date sent as yyyy-MM-dd or in the GMT format. */
    private static String day(String date) throws ApiError {
        if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            throw Backend.badRequest("Dates are yyyy-MM-dd");
        }
        return date.substring(0, 10);
    }

    private static boolean blank(String text) {
        return text == null || text.isEmpty();
    }

    private static String gmt(String day) {
        return day == null ? null : day + "T00:00:00.000Z";
    }
}
