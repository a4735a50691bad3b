// Stand-in for the app's server, which can't be had here: a JDK HTTP server on 127.0.0.1 that answers
// the app's API from an in-memory state seeded from seed.json (dates there are days relative to today),
// stores the files the OSS SDK uploads (PUT of the object key, then GET) and serves the images the seed
// names (files/, one solid colour each, beside seed.json). The SMS gateway is a
// device: each code it makes is printed. Start it alone with: mvn -q compile exec:java -Dexec.mainClass=standin.AppServer [-Dport=8080]
package standin;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

@SuppressWarnings("unchecked")
public final class AppServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter LEAVE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String OK = "200";

    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final HttpServer http;
    private final Map<String, Object> db;
    private final Map<String, Function<Map<String, Object>, Map<String, Object>>> routes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Set<String> accessKeys = new HashSet<>();
    private final Random random = new Random();
    private final LocalDate today = LocalDate.now();
    private long nextId = 90000;

    private AppServer(int port) throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("/standin/seed.json")) {
            db = (Map<String, Object>) normalize(json.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        route("user/userLoginService/sendVerifyCode", this::sendVerifyCode);
        route("user/userLoginService/loginWithVerifyCode", this::login);
        route("user/userLoginService/isLoginValid", this::isLoginValid);
        route("user/userQueryService/getRelatedUserByType", this::relatedUsers);
        route("user/userQueryService/getAssistantTeacher", this::assistantTeacher);
        route("appointmentCourse/majorTeacherCourseListToDay", b -> ok(scheduleRows(b, s -> dayOf(s) == 0)));
        route("appointmentCourse/majorTeacherCourseList", b -> ok(scheduleRows(b, s -> true)));
        route("courseSchedule/courseScheduleService/getDetail", this::detail);
        route("courseSchedule/courseScheduleService/deleteUserOperm", this::deleteScore);
        route("courseSchedule/courseScheduleService/saveUserOperm", this::saveScore);
        route("courseSchedule/requirementService/saveCourseScheduleRequirement", this::saveRequirement);
        route("courseSchedule/evaluationService/getEvaluations", this::evaluations);
        route("courseSchedule/evaluationService/getStudentEvaluation", this::studentEvaluation);
        route("courseSchedule/evaluationService/getPendingEvaluation", b -> { b.put("teacherEvaluationStatus", "Lack"); return evaluations(b); });
        route("courseSchedule/unusualCourseSchedule/getAvailableHandleOptions", b -> ok(db.get("handleOptions")));
        route("courseSchedule/unusualCourseSchedule/handle", this::handleBadEvaluation);
        route("courseSchedule/evaluationService/getCourseScheduleSummary", this::summary);
        route("courseSchedule/evaluationService/saveTeacherEvaluation", this::saveTeacherEvaluation);
        route("courseSchedule/evaluationService/getStudentEvaluationSummary", this::studentEvaluationSummary);
        route("courseSchedule/evaluationService/getStudentEvaluations", this::studentEvaluations);
        route("appointmentCourse/assistantTeacherReplaceSubmit", this::replaceAssistant);
        route("appointmentCourse/majorTeacherLeaveSubmit", this::submitLeave);
        route("classroom/ClassHistory/getDoublePlatformStudentClassSituation", this::smallClass);
        route("classroom/ClassHistory/createDoublePlatformClassRoom", this::createSmallClass);
        route("classroom/ClassHistory/addDoublePlatformClassRoomStudent", this::addSmallClassStudents);
        route("classroom/ClassHistory/recordDoublePlatformClassRoomBehavior", b -> recordAction(b, "smallClasses"));
        route("classroom/ClassHistory/recordClassRoomBehavior", b -> recordAction(b, "schedules"));
        route("classroom/StudentClassDetail/getClassConsumptionInfoList", this::classHours);
        route("image/aliOssTokenService/getAliOssToken", b -> ossToken());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts a server on the port (0: a free one). */
    public static AppServer start(int port) throws IOException {
        AppServer server = new AppServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8080));
        System.out.println("[stand-in] serving " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code made for the phone, as the phone would show it. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Ends the teacher's login, as signing in on another device does: the teacher's requests answer "-1014" until the next login. */
    public synchronized void signOut(Object teacherId) {
        find("teachers", "id", teacherId).put("signedOut", true);
    }

    /** A file that was uploaded, or null. */
    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    private void route(String path, Function<Map<String, Object>, Map<String, Object>> handler) {
        routes.put(path, handler);
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring(1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String method = exchange.getRequestMethod();
        Function<Map<String, Object>, Map<String, Object>> handler = routes.get(path);
        // a stored upload, or else an image the seed names
        byte[] file = "GET".equals(method) ? files.computeIfAbsent(filePath(exchange), AppServer::seedFile) : null;
        if ("POST".equals(method) && handler != null) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            Map<String, Object> request = text.isEmpty() ? new HashMap<>() : (Map<String, Object>) normalize(json.fromJson(text));
            Map<String, Object> teacher = find("teachers", "id", request.get("majorTeacherId"));
            Map<String, Object> answer = teacher != null && Boolean.TRUE.equals(teacher.get("signedOut"))
                    ? map("code", "-1014", "msg", "登录已失效，请重新登录", "success", false) : handler.apply(request);
            reply(exchange, 200, "application/json; charset=utf-8", json.toJson(answer));
        } else if ("PUT".equals(method)) {
            path = filePath(exchange);
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            // Only the access key id is taken from the header and matched against the keys
            // ossToken issued; OSS also verifies the signature, needs the x-oss-security-token
            // header with an STS key, and rejects credentials past their expiration, none of which
            // happens here.
            String key = auth == null ? "" : auth.replaceFirst("^OSS ", "").split(":")[0];
            if (!accessKeys.contains(key)) {
                // OSS's error body also carries Message, RequestId and HostId elements beside the
                // Code.
                reply(exchange, 403, "application/xml", "<Error><Code>InvalidAccessKeyId</Code></Error>");
                return;
            }
            // The body is stored as sent; OSS checks it against a Content-MD5 header when one is
            // given and refuses a mismatch.
            files.put(path, body);
            // OSS gives a simple upload the upper-case hex MD5 of its body as ETag, whereas here
            // the ETag is the hex of the array's hash code.
            exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            reply(exchange, 200, "application/xml", "");
        } else if (file != null) {
            // The object goes back without Content-Type, ETag or other headers, which OSS sends
            // with each object it returns.
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
        } else {
            // A key that was never stored gets plain text here, where OSS answers 404 with an XML
            // NoSuchKey error.
            reply(exchange, 404, "text/plain", "not found");
        }
    }

    /** An object's key: the decoded request path without its leading slashes (the SDK sends "//key"). */
    private static String filePath(HttpExchange exchange) {
        String target = exchange.getRequestURI().toString().replaceFirst("\\?.*$", "").replaceFirst("^/+", "");
        return URLDecoder.decode(target, StandardCharsets.UTF_8);
    }

    /** An image that the seed names ("files/…"), kept beside seed.json; null for any other path. */
    private static byte[] seedFile(String path) {
        try (InputStream in = path.matches("files/[\\w.]+") ? AppServer.class.getResourceAsStream("/standin/" + path) : null) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- users

    private Map<String, Object> sendVerifyCode(Map<String, Object> b) {
        String phone = str(b.get("phone"));
        if (find("teachers", "phone", phone) == null) {
            return fail("该手机号未注册", null);
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("[stand-in] SMS code for " + phone + ": " + code);
        return ok(null, "验证码已发送");
    }

    private Map<String, Object> login(Map<String, Object> b) {
        String phone = str(b.get("phone"));
        Map<String, Object> teacher = find("teachers", "phone", phone);
        if (teacher == null || !str(b.get("verifyCode")).equals(smsCodes.get(phone))) {
            return fail("验证码错误", null);
        }
        smsCodes.remove(phone);
        teacher.remove("signedOut");
        return ok(map("userType", 1, "userInfo", userInfo(teacher)), "登录成功");
    }

    private Map<String, Object> isLoginValid(Map<String, Object> b) {
        Map<String, Object> teacher = find("teachers", "id", b.get("id"));
        return teacher == null ? fail("登录已失效，请重新登录", null) : ok(userInfo(teacher));
    }

    private Map<String, Object> userInfo(Map<String, Object> t) {
        return map("id", str(t.get("id")), "userPhone", t.get("phone"), "userPhotoUrl", url(t.get("photo")),
                "majorTeacherName", t.get("name"), "majorTeacherCode", t.get("code"), "userGender", str(t.get("gender")),
                "systemType", "android", "userState", "1", "students", new ArrayList<>());
    }

    private Map<String, Object> relatedUsers(Map<String, Object> b) {
        Object teacher = b.get("id");
        if (find("teachers", "id", teacher) == null) {
            return fail("用户不存在", new ArrayList<>());
        }
        if (num(b.get("selectType")) == 0) {
            return ok(rows("assistants", a -> same(a.get("teacherId"), teacher)).stream().map(this::assistantRow).collect(Collectors.toList()));
        }
        return ok(rows("students", s -> same(s.get("teacherId"), teacher)).stream().map(s -> map(
                "id", s.get("id"), "studentName", s.get("name"), "userPhotoUrl", url(s.get("photo")), "userGender", s.get("gender"),
                "age", s.get("age"), "courseInfo", courseInfo(s))).collect(Collectors.toList()));
    }

    /** Bought and used class hours come from the student's class-hour records. */
    private Map<String, Object> courseInfo(Map<String, Object> student) {
        long bought = 0, used = 0;
        for (Map<String, Object> h : rows("classHours", h -> same(h.get("studentId"), student.get("id")))) {
            long n = num(h.get("classNumber"));
            if (n > 0) bought += n; else used -= n;
        }
        return map("courseCount", bought, "usedLengthCount", String.valueOf(used), "cancelNum", num(student.get("cancelNum")), "leaveNum", 0);
    }

    private Map<String, Object> assistantRow(Map<String, Object> a) {
        Map<String, Object> row = assistantData(a);
        row.put("courseInfo", map("usedLengthCount", String.valueOf(rows("schedules", s -> same(s.get("assistantId"), a.get("id"))
                && num(s.get("state")) == 3).size()), "cancelNum", 0, "leaveNum", 0));
        row.put("majorTeachers", new ArrayList<>());
        row.put("students", new ArrayList<>());
        return row;
    }

    /** The assistant in the strict shape of the app's Kotlin beans; an empty map gives a blank one. */
    private Map<String, Object> assistantData(Map<String, Object> a) {
        long id = num(a.get("id"));
        List<Object> stuffs = new ArrayList<>();
        for (Object c : list(a.get("certificates"))) {
            stuffs.add(map("assistantTeacherId", id, "class", "Stuff", "id", stuffs.size() + 1, "state", 1, "stuffOrder", stuffs.size(), "stuffType", 1, "stuffUrl", url(c)));
        }
        if (!str(a.get("video")).isEmpty()) {
            stuffs.add(map("assistantTeacherId", id, "class", "Stuff", "id", stuffs.size() + 1, "state", 1, "stuffOrder", stuffs.size(), "stuffType", 2, "stuffUrl", url(a.get("video"))));
        }
        return map("accociatedId", id, "id", id, "age", num(a.get("age")), "assistantTeacherName", str(a.get("name")),
                "assistantTeacherLevel", str(a.get("level")), "assistantTeacherExperience", str(a.get("experience")),
                "assistantTeacherSchool", str(a.get("school")), "assistantTeacherStuffs", stuffs, "class", "AssistantTeacher",
                "comment", "", "idcardBackUrl", "", "idcardFontUrl", "", "idcardHandHoldUrl", "", "idcardNumber", "",
                "lastLoginTime", today.toString(), "registerCode", "", "registerDate", today.toString(), "registerType", 1,
                "selfIntroduction", str(a.get("introduction")), "userBirthday", str(a.get("birthday")), "userGender", num(a.get("gender")),
                "userLivingAddress", str(a.get("address")), "userPhone", str(a.get("phone")), "userPhotoUrl", url(a.get("photo")),
                "userState", 1, "userWxOpenid", a.get("wxOpenid"), "majorTeacherIdsBanned", new ArrayList<>(),
                "majorTeacherIdsBound", list(a.get("teacherId") == null ? null : List.of(a.get("teacherId"))),
                "studentIdsBanned", new ArrayList<>(), "studentIdsBound", new ArrayList<>());
    }

    private Map<String, Object> assistantTeacher(Map<String, Object> b) {
        Map<String, Object> a = find("assistants", "id", b.get("id"));
        return a == null ? fail("助教不存在", assistantData(new HashMap<>())) : ok(assistantData(a));
    }

    // ---------------------------------------------------------------- schedules

    private long dayOf(Map<String, Object> s) {
        return num(s.get("day"));
    }

    private LocalDateTime startOf(Map<String, Object> s) {
        return today.plusDays(dayOf(s)).atTime(LocalTime.parse(str(s.get("start"))));
    }

    private String period(Map<String, Object> s) {
        LocalDateTime start = startOf(s);
        return start.format(MINUTE) + "-" + start.plusMinutes(num(s.get("minutes"))).format(MINUTE);
    }

    private String statusText(Map<String, Object> s) {
        return str(((Map<String, Object>) db.get("statusTexts")).get(str(s.get("state"))));
    }

    private List<Map<String, Object>> scheduleRows(Map<String, Object> b, Predicate<Map<String, Object>> when) {
        Object teacher = b.get("majorTeacherId");
        List<Map<String, Object>> rows = rows("schedules", s -> same(s.get("teacherId"), teacher) && when.test(s));
        rows.sort(Comparator.comparing(this::startOf));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : rows) {
            Map<String, Object> st = orEmpty(find("students", "id", s.get("studentId")));
            Map<String, Object> a = orEmpty(find("assistants", "id", s.get("assistantId")));
            LocalDateTime start = startOf(s);
            out.add(map("id", s.get("id"), "student_id", str(st.get("id")), "student_name", st.get("name"), "student_img", url(st.get("photo")),
                    "student_sex", str(st.get("gender")), "student_age", str(st.get("age")), "course_length", s.get("minutes"),
                    "course_type", s.get("type"), "start_time", start.format(TIME), "end_time", start.plusMinutes(num(s.get("minutes"))).format(TIME),
                    "period_time", period(s), "day_in_week", start.getDayOfWeek().getValue() % 7, "course_status", statusText(s),
                    "course_state", s.get("state"), "assistant_teacher_id", a.get("id"), "assistant_teacher_name", a.get("name"),
                    "assistant_teacher_img", url(a.get("photo"))));
        }
        return out;
    }

    /** A lesson, or a small class: the server names both a course schedule. */
    private Map<String, Object> courseSchedule(Object id) {
        Map<String, Object> s = find("schedules", "id", id);
        return s != null ? s : find("smallClasses", "id", id);
    }

    private Map<String, Object> detail(Map<String, Object> b) {
        Map<String, Object> c = find("smallClasses", "id", b.get("courseScheduleId"));
        if (c != null) {
            return smallClassDetail(c);
        }
        Map<String, Object> s = find("schedules", "id", b.get("courseScheduleId"));
        if (s == null) {
            return fail("课程不存在", null);
        }
        Map<String, Object> a = orEmpty(find("assistants", "id", s.get("assistantId")));
        int taught = rows("schedules", o -> same(o.get("assistantId"), a.get("id")) && same(o.get("studentId"), s.get("studentId"))).size();
        LocalDateTime start = startOf(s);
        return ok(map("status", statusText(s), "courseScheduleId", str(s.get("id")), "startTime", start.format(TIME),
                "endTime", start.plusMinutes(num(s.get("minutes"))).format(TIME), "courseDurationDesc", period(s),
                "courseScheduleName", s.get("name"),
                "assistantTeacher", map("id", str(a.get("id")), "assistantTeacherName", a.get("name"), "userPhotoUrl", url(a.get("photo")),
                        "assistantTeacherLevel", a.get("level"), "userPhone", a.get("phone"), "userGender", str(a.get("gender")), "teachStudentCount", taught),
                "majorTeacherRequirement", requirement(s, "1"), "assistantTeacherRequirement", requirement(s, "2"),
                "studentRequirement", requirement(s, "3"), "userPerms", scoreRows(s)));
    }

    /** A small class's detail: its students (the first as "student") and the scores uploaded for it. */
    private Map<String, Object> smallClassDetail(Map<String, Object> c) {
        List<Map<String, Object>> students = list(c.get("studentIds")).stream().map(i -> orEmpty(find("students", "id", i))).collect(Collectors.toList());
        Map<String, Object> st = students.isEmpty() ? new HashMap<>() : students.get(0);
        return ok(map("status", statusText(map("state", 2)), "courseScheduleId", str(c.get("id")), "startTime", c.get("createTime"),
                "courseScheduleName", students.stream().map(o -> str(o.get("name"))).collect(Collectors.joining("、")),
                "student", map("id", str(st.get("id")), "studentName", st.get("name"), "userPhotoUrl", url(st.get("photo")),
                        "userGender", str(st.get("gender")), "age", str(st.get("age"))), "userPerms", scoreRows(c)));
    }

    private Map<String, Object> requirement(Map<String, Object> s, String userType) {
        Map<String, Object> r = first(rows("requirements", o -> same(o.get("scheduleId"), s.get("id")) && userType.equals(str(o.get("userType")))));
        return r == null ? null : map("id", r.get("id"), "courseScheduleId", s.get("id"), "userId", str(r.get("userId")), "userType", userType,
                "requirementInfo", r.get("text"), "audioUrl", url(r.get("audio")), "audioDuration", num(r.get("duration")));
    }

    private List<Map<String, Object>> scoreRows(Map<String, Object> s) {
        return rows("scores", o -> same(o.get("scheduleId"), s.get("id"))).stream().map(o -> map("id", o.get("id"),
                "courseScheduleUserOpermId", o.get("linkId"), "opermName", o.get("name"), "userType", o.get("userType"), "userId", o.get("userId"),
                "permImageUrls", list(o.get("images")).stream().map(this::url).collect(Collectors.toList()), "checked", false,
                "opermFirstLevel", "", "opermSecondLevel", "", "opermThirdLevel", 0, "lastUpdateUser", str(o.get("userId")),
                "lastUpdateTime", today.toString())).collect(Collectors.toList());
    }

    private Map<String, Object> deleteScore(Map<String, Object> b) {
        Map<String, Object> score = find("scores", "linkId", b.get("courseScheduleUserPermId"));
        if (score == null) {
            return fail("曲谱不存在", null);
        }
        table("scores").remove(score);
        return ok(null);
    }

    private Map<String, Object> saveScore(Map<String, Object> b) {
        Map<String, Object> s = courseSchedule(b.get("courseScheduleId"));
        Map<String, Object> perm = orEmpty((Map<String, Object>) b.get("userPerm"));
        if (s == null || str(perm.get("permName")).isEmpty() || list(perm.get("permImageUrls")).isEmpty()) {
            return fail("曲谱信息不完整", null);
        }
        Map<String, Object> score = num(perm.get("id")) == 0 ? null : find("scores", "id", perm.get("id"));
        if (score == null) {
            score = map("id", nextId++, "linkId", nextId++, "scheduleId", s.get("id"), "userId", b.get("userId"), "userType", num(b.get("userType")));
            table("scores").add(score);
        }
        score.put("name", perm.get("permName"));
        score.put("images", perm.get("permImageUrls"));
        return ok(null);
    }

    private Map<String, Object> saveRequirement(Map<String, Object> b) {
        Map<String, Object> r = orEmpty((Map<String, Object>) b.get("majorTeacherRequirement"));
        Map<String, Object> s = find("schedules", "id", r.get("courseScheduleId"));
        if (s == null) {
            return fail("课程不存在", null);
        }
        Map<String, Object> saved = first(rows("requirements", o -> same(o.get("scheduleId"), s.get("id")) && "1".equals(str(o.get("userType")))));
        if (saved == null) {
            saved = map("id", nextId++, "scheduleId", s.get("id"), "userType", "1");
            table("requirements").add(saved);
        }
        saved.put("userId", str(r.get("userId")));
        saved.put("text", str(r.get("requirementInfo")));
        saved.put("audio", str(r.get("audioUrl")));
        saved.put("duration", num(r.get("audioDuration")));
        return ok(null);
    }

    private Map<String, Object> replaceAssistant(Map<String, Object> b) {
        Map<String, Object> s = find("schedules", "id", b.get("courseScheduleId"));
        Map<String, Object> a = find("assistants", "id", b.get("assistantTeacherId"));
        if (s == null || a == null || !same(s.get("teacherId"), b.get("majorTeacherId"))) {
            return fail("更换助教失败", null);
        }
        s.put("assistantId", a.get("id"));
        return ok(null, "更换成功");
    }

    /** A teacher's leave as the form shows it: 事假 or 病假, times to the minute, the end after the start. */
    private Map<String, Object> submitLeave(Map<String, Object> b) {
        if (find("teachers", "id", b.get("majorTeacherId")) == null) {
            return fail("用户不存在", null);
        }
        if (!List.of("事假", "病假").contains(str(b.get("leaveType")))) {
            return fail("请选择请假类型", null);
        }
        LocalDateTime start, end;
        try {
            start = LocalDateTime.parse(str(b.get("startTime")).replaceAll("\\s+", " "), LEAVE_TIME);
            end = LocalDateTime.parse(str(b.get("endTime")).replaceAll("\\s+", " "), LEAVE_TIME);
        } catch (DateTimeParseException e) {
            return fail("请选择请假时间", null);
        }
        if (!end.isAfter(start)) {
            return fail("结束时间须晚于开始时间", null);
        }
        table("leaves").add(map("majorTeacherId", str(b.get("majorTeacherId")), "leaveType", b.get("leaveType"),
                "startTime", start.format(TIME), "endTime", end.format(TIME), "reason", str(b.get("reason"))));
        return ok(null, "请假申请已提交");
    }

    /** The leave requests received, in order. */
    public synchronized List<Map<String, Object>> leaves() {
        return new ArrayList<>(table("leaves"));
    }

    // ---------------------------------------------------------------- evaluations

    private Map<String, Object> studentEvaluationOf(Object scheduleId) {
        return find("studentEvaluations", "scheduleId", scheduleId);
    }

    private Map<String, Object> teacherEvaluationOf(Object scheduleId) {
        return find("teacherEvaluations", "scheduleId", scheduleId);
    }

    /** The finished lessons of a teacher, newest first, filtered as the body asks; a count or a page. */
    private Map<String, Object> evaluations(Map<String, Object> b) {
        Object teacher = b.get("majorTeacherId");
        List<Map<String, Object>> rows = rows("schedules", s -> same(s.get("teacherId"), teacher) && num(s.get("state")) == 3);
        if (b.containsKey("studentEvaluationStartCountMax")) {
            rows.removeIf(s -> studentEvaluationOf(s.get("id")) == null || num(studentEvaluationOf(s.get("id")).get("level")) >= num(b.get("studentEvaluationStartCountMax")));
        }
        if (b.containsKey("teacherEvaluationStartCountMax")) {
            rows.removeIf(s -> teacherEvaluationOf(s.get("id")) == null || num(teacherEvaluationOf(s.get("id")).get("overall")) >= num(b.get("teacherEvaluationStartCountMax")));
        }
        if ("Lack".equals(b.get("studentBadEvaluationHandledStatus"))) {
            rows.removeIf(s -> studentEvaluationOf(s.get("id")) == null || num(studentEvaluationOf(s.get("id")).get("level")) > 2
                    || studentEvaluationOf(s.get("id")).containsKey("handled"));
        }
        String status = str(b.get("teacherEvaluationStatus"));
        if (!status.isEmpty()) {
            rows.removeIf(s -> (teacherEvaluationOf(s.get("id")) != null) != "Has".equals(status));
        }
        if ("Count".equals(b.get("viewModel"))) {
            return ok(rows.size());
        }
        rows.sort(Comparator.comparing(this::startOf).reversed());
        return ok(page(rows, b).stream().map(s -> {
            Map<String, Object> st = orEmpty(find("students", "id", s.get("studentId")));
            Map<String, Object> se = orEmpty(studentEvaluationOf(s.get("id")));
            Map<String, Object> te = orEmpty(teacherEvaluationOf(s.get("id")));
            return map("id", s.get("id"), "studentName", st.get("name"), "userPhotoUrl", url(st.get("photo")), "userGender", st.get("gender"),
                    "age", st.get("age"), "courseScheduleName", s.get("name"), "courseDateDesc", startOf(s).toLocalDate().toString(),
                    "courseDurationDesc", period(s), "assistantTeacherName", orEmpty(find("assistants", "id", s.get("assistantId"))).get("name"),
                    "studentEvaluationOverallLevel", se.get("level"), "teacherEvaluationOverallLevel", te.get("overall"));
        }).collect(Collectors.toList()));
    }

    private Map<String, Object> evaluationRow(Map<String, Object> e) {
        long level = num(e.get("level"));
        return map("id", e.get("scheduleId"), "courseScheduleId", e.get("scheduleId"), "evaluationOverallLevel", level,
                "overallLevelName", level >= 4 ? "好评" : level == 3 ? "中评" : "差评", "disappointReason", str(e.get("reason")),
                "evaluationTags", str(e.get("tags")), "evaluationDescription", str(e.get("description")));
    }

    private Map<String, Object> studentEvaluation(Map<String, Object> b) {
        Map<String, Object> e = studentEvaluationOf(b.get("courseScheduleId"));
        return e == null ? fail("学生暂未评价", null) : ok(evaluationRow(e));
    }

    private Map<String, Object> handleBadEvaluation(Map<String, Object> b) {
        Map<String, Object> e = studentEvaluationOf(b.get("courseScheduleId"));
        Map<String, Object> options = (Map<String, Object>) db.get("handleOptions");
        if (e == null || !options.containsKey(str(b.get("performanceResult")))) {
            return fail("处理失败", null);
        }
        e.put("handled", str(b.get("performanceResult")));
        return ok(null, "处理成功");
    }

    private Map<String, Object> summary(Map<String, Object> b) {
        Map<String, Object> s = find("schedules", "id", b.get("courseScheduleId"));
        if (s == null) {
            return fail("课程不存在", null);
        }
        Object teacher = s.get("teacherId");
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        List<Map<String, Object>> mine = rows("schedules", o -> same(o.get("teacherId"), teacher));
        long week = mine.stream().filter(o -> !startOf(o).toLocalDate().isBefore(monday) && startOf(o).toLocalDate().isBefore(monday.plusDays(7))).count();
        long minutes = mine.stream().filter(o -> num(o.get("state")) == 3).mapToLong(o -> num(o.get("minutes"))).sum();
        long scores = rows("scores", o -> mine.stream().anyMatch(m -> same(m.get("id"), o.get("scheduleId")) && startOf(m).getYear() == today.getYear())).size();
        List<Map<String, Object>> ofStudent = rows("schedules", o -> same(o.get("studentId"), s.get("studentId"))
                && studentEvaluationOf(o.get("id")) != null && !startOf(o).isAfter(startOf(s)));
        ofStudent.sort(Comparator.comparing(this::startOf));
        List<Object> recent = ofStudent.stream().skip(Math.max(0, ofStudent.size() - 8)).map(o -> studentEvaluationOf(o.get("id")).get("level")).collect(Collectors.toList());
        Map<String, Object> te = orEmpty(teacherEvaluationOf(s.get("id")));
        return ok(map("opermCountByCurrentYear", scores, "courseScheduleCountByCurrentWeek", week, "courseScheduleMinuteCountByTotal", minutes,
                "recentEvaluations", recent, "teacherEvaluation", map("id", s.get("id"), "courseScheduleId", s.get("id"),
                        "evaluationOverallLevel", num(te.get("overall")), "evaluationMusicalNoteLevel", num(te.get("note")),
                        "evaluationMusicalRhythmLevel", num(te.get("rhythm")), "evaluationMusicalContinuityLevel", num(te.get("continuity")),
                        "evaluationHandTypeLevel", num(te.get("hand")), "praiseFlowerCount", num(te.get("flowers")),
                        "screenshotUrls", list(te.get("screenshots")).stream().map(this::url).collect(Collectors.toList()),
                        "evaluationAudioUrl", url(te.get("audio")), "toMajorTeacherAudioUrl", url(te.get("toMajorAudio")),
                        "evaluationTags", list(te.get("tags")), "evaluationDescription", str(te.get("description")), "userPerms", scoreRows(s))));
    }

    private Map<String, Object> saveTeacherEvaluation(Map<String, Object> b) {
        Map<String, Object> e = orEmpty((Map<String, Object>) b.get("teacherEvaluation"));
        Map<String, Object> s = find("schedules", "id", e.get("courseScheduleId"));
        if (s == null) {
            return fail("课程不存在", null);
        }
        Map<String, Object> saved = teacherEvaluationOf(s.get("id"));
        if (saved == null) {
            saved = map("scheduleId", s.get("id"), "tags", new ArrayList<>(), "description", "", "flowers", 0);
            table("teacherEvaluations").add(saved);
        }
        saved.put("overall", num(e.get("evaluationOverallLevel")));
        saved.put("note", num(e.get("evaluationMusicalNoteLevel")));
        saved.put("rhythm", num(e.get("evaluationMusicalRhythmLevel")));
        saved.put("continuity", num(e.get("evaluationMusicalContinuityLevel")));
        saved.put("hand", num(e.get("evaluationHandTypeLevel")));
        saved.put("screenshots", list(e.get("screenshotUrls")));
        saved.put("audio", str(e.get("evaluationAudioUrl")));
        saved.put("toMajorAudio", str(e.get("toMajorTeacherAudioUrl")));
        return ok(null, "提交成功");
    }

    private List<Map<String, Object>> studentEvaluationsOf(Object teacher, String type) {
        return rows("studentEvaluations", e -> {
            Map<String, Object> s = find("schedules", "id", e.get("scheduleId"));
            long level = num(e.get("level"));
            return s != null && same(s.get("teacherId"), teacher) && ("Good".equals(type) ? level >= 4
                    : "Median".equals(type) ? level == 3 : "Bad".equals(type) ? level <= 2 : true);
        });
    }

    private Map<String, Object> studentEvaluationSummary(Map<String, Object> b) {
        Object teacher = b.get("majorTeacherId");
        return ok(map("rowCount", studentEvaluationsOf(teacher, "All").size(), "goodEvaluationCount", studentEvaluationsOf(teacher, "Good").size(),
                "medianEvaluationCount", studentEvaluationsOf(teacher, "Median").size(), "badEvaluationCount", studentEvaluationsOf(teacher, "Bad").size()));
    }

    private Map<String, Object> studentEvaluations(Map<String, Object> b) {
        return ok(page(studentEvaluationsOf(b.get("majorTeacherId"), str(b.get("evaluationType"))), b).stream()
                .map(this::evaluationRow).collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- online (small) classes, class hours, OSS

    private Map<String, Object> smallClass(Map<String, Object> b) {
        Object teacher = b.get("majorTeacherId");
        if (find("teachers", "id", teacher) == null) {
            return fail("用户不存在", null);
        }
        Map<String, Object> current = orEmpty(find("smallClasses", "teacherId", teacher));
        List<Object> chosen = list(current.get("studentIds"));
        return ok(map("courseScheduleId", str(current.get("id")), "createTime", str(current.get("createTime")),
                "studentList", rows("students", s -> same(s.get("teacherId"), teacher)).stream().map(s -> map("userId", s.get("id"),
                        "studentId", s.get("id"), "studentName", s.get("name"), "studentPhone", s.get("phone"), "studentPhoto", url(s.get("photo")),
                        "onlineClassesPermissions", num(s.get("online")), "onlineClassesChose", chosen.stream().anyMatch(i -> same(i, s.get("id"))) ? 1 : 0,
                        "isChecked", false, "sourceType", "app", "vfunUserId", s.get("id"))).collect(Collectors.toList())));
    }

    private Map<String, Object> createSmallClass(Map<String, Object> b) {
        Object teacher = b.get("majorTeacherId");
        List<Object> ids = list(b.get("studentList")).stream().map(o -> ((Map<String, Object>) o).get("studentId")).collect(Collectors.toList());
        if (find("teachers", "id", teacher) == null || ids.isEmpty()) {
            return fail("创建课堂失败", null);
        }
        table("smallClasses").removeIf(c -> same(c.get("teacherId"), teacher));
        Map<String, Object> created = map("id", nextId++, "teacherId", teacher, "studentIds", ids,
                "createTime", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(TIME));
        table("smallClasses").add(created);
        return ok(map("courseScheduleId", str(created.get("id")), "createTime", created.get("createTime")));
    }

    private Map<String, Object> addSmallClassStudents(Map<String, Object> b) {
        Map<String, Object> current = find("smallClasses", "id", b.get("courseScheduleId"));
        if (current == null) {
            return fail("课堂不存在", null);
        }
        List<Object> chosen = new ArrayList<>(list(current.get("studentIds")));
        list(b.get("studentList")).stream().map(o -> ((Map<String, Object>) o).get("studentId"))
                .filter(id -> chosen.stream().noneMatch(i -> same(i, id))).forEach(chosen::add);
        current.put("studentIds", chosen);
        return ok(null);
    }

    /** Records a teacher's action in a class (2: left, 3: ended); ending a small class closes it. */
    private Map<String, Object> recordAction(Map<String, Object> b, String classes) {
        Object id = b.get("courseScheduleId");
        if (find(classes, "id", id) == null) {
            return fail("课堂不存在", null);
        }
        table("classActions").add(map("courseScheduleId", id, "majorTeacherId", b.get("majorTeacherId"), "behaviorType", b.get("behaviorType")));
        if (same(b.get("behaviorType"), 3) && "smallClasses".equals(classes)) {
            table(classes).removeIf(c -> same(c.get("id"), id));
        }
        return ok(null);
    }

    /** The actions recorded in classes, in order. */
    public synchronized List<Map<String, Object>> classActions() {
        return new ArrayList<>(table("classActions"));
    }

    /** Pages of "limit" rows, "page" counted from 1, newest first. */
    private Map<String, Object> classHours(Map<String, Object> b) {
        List<Map<String, Object>> rows = rows("classHours", h -> same(h.get("studentId"), b.get("studentId")));
        rows.sort(Comparator.comparing((Map<String, Object> h) -> num(h.get("day"))).reversed());
        int limit = (int) Math.max(1, num(b.get("limit")));
        int from = (int) Math.max(0, (num(b.get("page")) - 1) * limit);
        return ok(map("list", rows.subList(Math.min(from, rows.size()), Math.min(from + limit, rows.size())).stream().map(h -> map(
                "title", h.get("title"), "createTime", today.plusDays(num(h.get("day"))) + " 10:00", "classNumber", h.get("classNumber")))
                .collect(Collectors.toList())));
    }

    private Map<String, Object> ossToken() {
        String key = "STS." + Long.toHexString(random.nextLong());
        accessKeys.add(key);
        return ok(map("accessKeyId", key, "accessKeySecret", Long.toHexString(random.nextLong()),
                "securityToken", Long.toHexString(random.nextLong()), "expiration", Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString()));
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> ok(Object data) {
        return ok(data, "成功");
    }

    private static Map<String, Object> ok(Object data, String msg) {
        return map("code", OK, "msg", msg, "success", true, "isSuccess", true, "data", data);
    }

    private static Map<String, Object> fail(String msg, Object data) {
        return map("code", "-1", "msg", msg, "success", false, "isSuccess", false, "data", data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private List<Map<String, Object>> table(String name) {
        return (List<Map<String, Object>>) db.computeIfAbsent(name, n -> new ArrayList<>());
    }

    private List<Map<String, Object>> rows(String name, Predicate<Map<String, Object>> when) {
        return table(name).stream().filter(when).collect(Collectors.toList());
    }

    private Map<String, Object> find(String name, String key, Object value) {
        return first(rows(name, r -> same(r.get(key), value)));
    }

    private static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private static Map<String, Object> orEmpty(Map<String, Object> m) {
        return m == null ? new HashMap<>() : m;
    }

    private static List<Object> list(Object o) {
        return o instanceof List ? new ArrayList<>((List<Object>) o) : new ArrayList<>();
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Map<String, Object> b) {
        int size = (int) (b.containsKey("pageSize") ? num(b.get("pageSize")) : 10);
        int from = (int) num(b.get("currentPage")) * size;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    /** Ids come as numbers or as strings; both compare by their text. */
    private static boolean same(Object a, Object b) {
        return a != null && b != null && str(a).equals(str(b));
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    private static long num(Object o) {
        try {
            return o == null ? 0 : o instanceof Number ? ((Number) o).longValue() : (long) Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Relative seed paths ("files/…") become addresses on this server. */
    private String url(Object path) {
        String p = str(path);
        return p.isEmpty() || p.startsWith("http") ? p : url() + p;
    }

    /** JSON numbers arrive as doubles: whole ones become longs. */
    private static Object normalize(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) {
            return ((Double) o).longValue();
        }
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            ((Map<String, Object>) o).forEach((k, v) -> m.put(k, normalize(v)));
            return m;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            ((List<Object>) o).forEach(v -> l.add(normalize(v)));
            return l;
        }
        return o;
    }
}
