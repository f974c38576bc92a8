// Backend stand-in: what each Api.java call does; accounts, sessions, the seed data and all that the app writes, kept in memory.
package com.ralbevan.doctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Holds in memory a copy of the seed's array tables, except hospitals, which are read straight
 * from the seed, and maps each "METHOD path" key to an auth level and a handler. answer looks up
 * the route, finds the user whose UTOKEN session matches the UKEY, and checks the doctor or nurse
 * role before running the handler. Handlers change JsonObject rows through t, where, byId and
 * insert, and refuse bad input by throwing Refusal. Verification codes are only written to the
 * server log and are removed once used. add, update, rowId and remove share answer's lock.
 */
class Routes {
    /** A refused call: answered with a non-OK resp_status and a resp_info the app toasts. */
    static class Refusal extends RuntimeException {
        final String status;
        final int httpCode;

        Refusal(String info) {
            this("001", info, 200);
        }

        Refusal(String status, String info, int httpCode) {
            super(info);
            this.status = status;
            this.httpCode = httpCode;
        }
    }

    private interface Handler {
        Object run(Req r, JsonObject me) throws IOException;
    }

    private static final int OPEN = 0, USER = 1, DOCTOR = 2, NURSE = 3;
    private static final String[] ROLE = {"", "", "doctor", "nurse"};
    private static final String[] AUTH_PHOTOS = {"iDFacePhoto", "iDOppositePhoto", "chestCardPhoto", "certificatePhoto", "moreCertificatePhoto"};
    private static final String[] AUTH_LABELS = {"身份证正面照片", "身份证反面照片", "现单位胸牌", "执业证书", "多点执业许可证"};

    private final BackendServer server;
    private final JsonObject seed;
    private final Map<String, Object[]> routes = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new SecureRandom();

    Routes(BackendServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray() || "hospitals".equals(e.getKey())) continue;
            List<JsonObject> rows = t(e.getKey());
            for (JsonElement x : e.getValue().getAsJsonArray()) rows.add(x.getAsJsonObject().deepCopy());
        }
        // seed appointments give their day as an offset from today, so the calendar always has some
        for (JsonObject b : t("bespeaks")) {
            b.addProperty("bespeak_date", day(n(b, "day")));
        }
        accounts();
        common();
        doctor();
        nurse();
        news();
        forum();
    }

    synchronized Object answer(Req r) throws IOException {
        Object[] route = routes.get(r.method + " " + r.path);
        if (route == null) throw new Refusal("404", "没有这个接口: " + r.method + " " + r.path, 404);
        int auth = (Integer) route[0];
        JsonObject me = signedIn(r);
        if (auth != OPEN && me == null) throw new Refusal("000", "登录已失效，请重新登录", 200);
        if (auth >= DOCTOR && !ROLE[auth].equals(s(me, "role"))) {
            throw new Refusal(auth == DOCTOR ? "仅医生账号可以使用" : "仅护士账号可以使用");
        }
        return ((Handler) route[1]).run(r, me);
    }

    synchronized long add(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", nextId(table));
        t(table).add(row);
        return n(row, "id");
    }

    synchronized void update(String table, long id, JsonObject fields) {
        JsonObject row = found(byId(table, id), "no row " + id + " in " + table);
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) row.add(e.getKey(), e.getValue());
        // a visit report passing review ends its order's service
        if (table.equals("reports") && n(row, "status") == 2) orderStatus(byId("orders", n(row, "order_id")), 6);
    }

    synchronized long rowId(String table, String field, long value) {
        JsonObject row = first(table, field, value);
        return row == null ? -1 : n(row, "id");
    }

    synchronized void remove(String table, long id) {
        t(table).removeIf(x -> n(x, "id") == id);
    }

    private void on(String method, String path, int auth, Handler h) {
        routes.put(method + " " + path, new Object[]{auth, h});
    }

    // ---------------------------------------------------------------- accounts

    private void accounts() {
        for (final String role : new String[]{"doctor", "nurse"}) {
            String base = role.equals("doctor") ? "1.0/mp/user/" : "1.0/mp/userNurse/";
            int auth = role.equals("doctor") ? DOCTOR : NURSE;
            on("GET", role.equals("doctor") ? "1.0/mp/getverfycode/" : "1.0/mp/nurse/getverfyNursecode/", OPEN,
                    (r, me) -> sendCode(role, r));
            on("POST", base + "reg/", OPEN, (r, me) -> register(role, r));
            on("POST", base + "login/", OPEN, (r, me) -> login(role, r));
            on("DELETE", base + "login/out/", OPEN, (r, me) -> {
                if (me != null) {
                    sessions.remove(r.utoken);
                    server.log("user " + n(me, "id") + " signed out");
                }
                return null;
            });
            on("POST", base + "pwd/reset/", OPEN, (r, me) -> setPwd(role, r, null));
            on("POST", base + "pwd/", auth, (r, me) -> setPwd(role, r, me));
        }
    }

    private JsonObject signedIn(Req r) {
        Long id = r.utoken == null ? null : sessions.get(r.utoken);
        return id != null && String.valueOf(id).equals(r.ukey) ? byId("users", id) : null;
    }

    private JsonObject user(String role, String phone) {
        for (JsonObject u : t("users")) {
            if (role.equals(s(u, "role")) && phone.equals(s(u, "phone"))) return u;
        }
        return null;
    }

    private String phone(Req r) {
        String phone = r.need("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw new Refusal("请输入正确的手机号");
        return phone;
    }

    /** type 1: register; any other type: password change or reset. */
    private Object sendCode(String role, Req r) {
        String phone = phone(r);
        boolean register = "1".equals(r.p("type"));
        boolean known = user(role, phone) != null;
        if (register && known) throw new Refusal("该手机号已注册");
        if (!register && !known) throw new Refusal("该手机号未注册");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(role + (register ? "|reg|" : "|pwd|") + phone, code);
        server.log("SMS to " + phone + " (" + role + ", type " + r.p("type") + "): verification code " + code);
        return null;
    }

    private void checkCode(String role, String purpose, String phone, Req r) {
        String code = r.need("verify_code", "请输入验证码");
        if (!code.equals(codes.get(role + "|" + purpose + "|" + phone))) throw new Refusal("验证码错误");
        codes.remove(role + "|" + purpose + "|" + phone);
    }

    private Object register(String role, Req r) {
        String phone = phone(r);
        String pwd = r.need("pwd", "请输入密码");
        if (user(role, phone) != null) throw new Refusal("该手机号已注册");
        checkCode(role, "reg", phone, r);
        JsonObject u = new JsonObject();
        u.addProperty("id", nextId("users"));
        u.addProperty("role", role);
        u.addProperty("phone", phone);
        u.addProperty("pwd", pwd);
        u.addProperty("real_name", r.p("real_name"));
        if (role.equals("doctor")) u.addProperty("our_type", 1);
        u.addProperty("create_time", System.currentTimeMillis());
        t("users").add(u);
        server.log("registered " + role + " " + phone + " as user " + n(u, "id"));
        return session(u);
    }

    private Object login(String role, Req r) {
        String phone = phone(r);
        String pwd = r.need("pwd", "请输入密码");
        JsonObject u = user(role, phone);
        if (u == null) throw new Refusal("该手机号未注册");
        if (!pwd.equals(s(u, "pwd"))) throw new Refusal("密码错误");
        return session(u);
    }

    private JsonObject session(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, n(u, "id"));
        JsonObject o = new JsonObject();
        o.addProperty("user_id", String.valueOf(n(u, "id")));
        o.addProperty("token", token);
        o.addProperty("phone", s(u, "phone"));
        o.addProperty("real_name", s(u, "real_name"));
        return o;
    }

    /** Reset (me == null) or change (me signed in, old password checked); both end the user's sessions. */
    private Object setPwd(String role, Req r, JsonObject me) {
        String phone = phone(r);
        String pwd = r.need("pwd", "请输入新密码");
        JsonObject u = user(role, phone);
        if (u == null) throw new Refusal("该手机号未注册");
        if (me != null) {
            if (u != me) throw new Refusal("手机号与当前账号不符");
            if (!r.need("old_pwd", "请输入原密码").equals(s(u, "pwd"))) throw new Refusal("原密码错误");
        }
        checkCode(role, "pwd", phone, r);
        u.addProperty("pwd", pwd);
        sessions.values().removeIf(id -> id == n(u, "id"));
        return null;
    }

    // ---------------------------------------------------------------- shared data

    private void common() {
        on("GET", "system/timestamp/between/", OPEN, (r, me) -> {
            if (r.p("device_time").isEmpty()) throw new Refusal("缺少device_time");
            return System.currentTimeMillis() - r.num("device_time", 0);
        });
        on("GET", "1.0/mp/param/ids/list/", OPEN, (r, me) -> {
            Set<String> ids = new HashSet<>(Arrays.asList(r.p("ids").split(",")));
            return where("params", p -> ids.contains(s(p, "id")));
        });
        on("GET", "1.0/mp/ad/list/", OPEN, (r, me) -> where("ads", a -> r.p("type").isEmpty() || r.p("type").equals(s(a, "type"))));
        on("GET", "soft/newest/", OPEN, (r, me) -> {
            List<JsonObject> v = where("versions", x -> r.p("device_type").equals(s(x, "device_type")));
            if (v.isEmpty()) throw new Refusal("暂无版本信息");
            v.sort(Comparator.comparing((JsonObject x) -> s(x, "version"), Routes::compareVersions).reversed());
            return v.get(0);
        });
        on("GET", "1.0/mp/diseaseTag/ratelist/", OPEN, (r, me) -> t("disease_tags"));
        on("GET", "1.0/mp/examine/hospitalList/", OPEN, (r, me) -> {
            List<String> names = new ArrayList<>();
            for (JsonElement h : hospitals()) names.add(s(h.getAsJsonObject(), "name"));
            return names;
        });
        on("POST", "1.0/mp/feedback/add/", USER, (r, me) -> {
            JsonObject f = insert("feedback", me);
            f.addProperty("content", text(r, "content", "反馈内容", 500));
            server.log("feedback from user " + n(me, "id") + ": " + s(f, "content"));
            return null;
        });
        on("GET", "1.0/mp/message/list/", USER, (r, me) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : newest(messages(me), "create_time")) {
                JsonObject o = m.deepCopy();
                o.addProperty("status", readMessages(me).contains(m.get("id")) ? 1 : 0);
                out.add(o);
            }
            return page(out, r);
        });
        on("POST", "1.0/mp/message/read/", USER, (r, me) -> {
            long id = r.num("message_id", 0);
            if (messages(me).stream().noneMatch(m -> n(m, "id") == id)) throw new Refusal("消息不存在");
            if (!readMessages(me).contains(new JsonPrimitive(id))) readMessages(me).add(id);
            return null;
        });
    }

    private JsonArray hospitals() {
        return seed.has("hospitals") ? seed.getAsJsonArray("hospitals") : new JsonArray();
    }

    private List<JsonObject> messages(JsonObject me) {
        return where("messages", m -> "all".equals(s(m, "role")) || s(me, "role").equals(s(m, "role")));
    }

    private JsonArray readMessages(JsonObject me) {
        if (!me.has("read_messages")) me.add("read_messages", new JsonArray());
        return me.getAsJsonArray("read_messages");
    }

    // ---------------------------------------------------------------- doctor: profile, appointments, consultations

    private void doctor() {
        on("GET", "1.0/mp/my/info/", DOCTOR, (r, me) -> doctorInfo(me));
        on("POST", "1.0/mp/user/addmessage/", DOCTOR, (r, me) -> {
            String[][] keys = {{"realName", "real_name"}, {"title", "title"}, {"doctor_deparent", "doctor_deparent"},
                    {"hospitalName", "hospital_name"}, {"doctor_ID", "doctor_ID"}, {"synopsis", "synopsis"},
                    {"goodAt", "goodAt"}, {"diseaseTagIds", "diseaseTagIds"}};
            boolean changed = false;
            for (String[] k : keys) {
                if (!r.params.containsKey(k[0])) continue;
                if (k[1].equals("diseaseTagIds")) diseaseTags(r.p(k[0]));
                me.addProperty(k[1], r.p(k[0]));
                changed = true;
            }
            Req.Upload logo = r.files.isEmpty() ? null : r.files.values().iterator().next().get(0);
            if (logo != null) {
                me.addProperty("logo", server.keep(logo));
                changed = true;
            }
            if (!changed) throw new Refusal("没有要修改的资料");
            return doctorInfo(me);
        });
        on("GET", "1.0/mp/month/bespeak/status/", DOCTOR, (r, me) -> {
            String from = r.need("start_date", "缺少开始日期"), to = r.need("end_date", "缺少结束日期");
            Map<String, JsonObject> days = new LinkedHashMap<>();
            List<JsonObject> rows = where("bespeaks", b -> s(b, "bespeak_date").compareTo(from) >= 0 && s(b, "bespeak_date").compareTo(to) <= 0);
            rows.sort(Comparator.comparing(b -> s(b, "bespeak_date")));
            for (JsonObject b : rows) {
                JsonObject d = days.get(s(b, "bespeak_date"));
                if (d == null) {
                    d = new JsonObject();
                    d.addProperty("date", s(b, "bespeak_date"));
                    d.addProperty("am_bespeak_cnt", "0");
                    d.addProperty("pm_bespeak_cnt", "0");
                    d.addProperty("hospital_name", s(b, "hospital_name"));
                    days.put(s(b, "bespeak_date"), d);
                }
                String key = n(b, "bespeak_am_pm") == 1 ? "am_bespeak_cnt" : "pm_bespeak_cnt";
                d.addProperty(key, String.valueOf(Integer.parseInt(s(d, key)) + 1));
            }
            JsonObject out = new JsonObject();
            JsonArray status = new JsonArray();
            for (JsonObject d : days.values()) status.add(d);
            out.add("status", status);
            return out;
        });
        on("GET", "1.0/mp/bespeak/list/", DOCTOR, (r, me) -> {
            String date = r.need("bespeak_date", "缺少预约日期");
            List<JsonObject> rows = where("bespeaks", b -> date.equals(s(b, "bespeak_date")));
            rows.sort(Comparator.comparing((JsonObject b) -> n(b, "bespeak_am_pm")).thenComparing(b -> n(b, "id")));
            return page(rows, r);
        });
        on("GET", "1.0/mp/bespeak/info/", DOCTOR, (r, me) -> found(byId("bespeaks", r.num("bespeak_id", 0)), "预约不存在"));
        on("POST", "1.0/mp/bespeak/remark/add/", DOCTOR, (r, me) -> {
            JsonObject b = found(byId("bespeaks", r.num("bespeak_id", 0)), "预约不存在");
            b.addProperty("doctor_remark", text(r, "remark", "备注", 200));
            return null;
        });
        on("POST", "1.0/mp/doctor/consultation/apply/", DOCTOR, (r, me) -> {
            String title = text(r, "title", "标题", 50), content = text(r, "content", "内容", 2000);
            JsonObject c = insert("consultations", me);
            c.addProperty("title", title);
            c.addProperty("content", content);
            c.addProperty("status", 0);
            c.add("imgs", keepAll(r, "imgs"));
            return null;
        });
        on("GET", "1.0/mp/doctor/consultation/myConsultationList/", DOCTOR, (r, me) ->
                page(newest(where("consultations", c -> mine(c, me)), "create_time"), r));
        on("GET", "1.0/mp/doctor/consultation/info/", DOCTOR, (r, me) ->
                found(mineOrNull(byId("consultations", r.num("consultation_id", 0)), me), "会诊不存在"));
    }

    private JsonObject doctorInfo(JsonObject me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n(me, "id"));
        o.addProperty("phone", s(me, "phone"));
        // 1: registered through the app; 0: the back office's doctor (data.json), with its hospitals
        o.addProperty("our_type", n(me, "our_type"));
        for (String k : new String[]{"real_name", "logo", "doctor_ID", "hospital_name", "title", "doctor_deparent", "goodAt", "synopsis"}) {
            o.addProperty(k, s(me, k));
        }
        JsonArray hospitals = new JsonArray();
        JsonArray names = me.has("hospital_names") ? me.getAsJsonArray("hospital_names") : new JsonArray();
        for (JsonElement h : hospitals()) {
            JsonElement name = h.getAsJsonObject().get("name");
            if (name.getAsString().equals(s(me, "hospital_name")) || names.contains(name)) hospitals.add(h);
        }
        if (hospitals.size() == 0 && !s(me, "hospital_name").isEmpty()) {
            JsonObject h = new JsonObject();
            h.addProperty("name", s(me, "hospital_name"));
            h.addProperty("address", "");
            h.addProperty("department_name", s(me, "doctor_deparent"));
            hospitals.add(h);
        }
        o.add("hospitals", hospitals);
        o.add("tagParentList", diseaseTags(s(me, "diseaseTagIds")));
        return o;
    }

    /** The seed's tag groups cut down to the chosen ids ("3,5,8"); an unknown id is refused. */
    private JsonArray diseaseTags(String ids) {
        Set<Long> chosen = new HashSet<>();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            try {
                chosen.add(Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                throw new Refusal("疾病标签不存在");
            }
        }
        JsonArray out = new JsonArray();
        int found = 0;
        for (JsonObject group : t("disease_tags")) {
            JsonArray list = new JsonArray();
            for (JsonElement tag : group.getAsJsonArray("dieaseList")) {
                if (chosen.contains(n(tag.getAsJsonObject(), "id"))) list.add(tag);
            }
            if (list.size() == 0) continue;
            found += list.size();
            JsonObject g = group.deepCopy();
            g.add("dieaseList", list);
            out.add(g);
        }
        if (found != chosen.size()) throw new Refusal("疾病标签不存在");
        return out;
    }

    // ---------------------------------------------------------------- nurse: profile, authentication, orders, money, places

    private void nurse() {
        on("POST", "1.0/mp/nurse/myMessage/", NURSE, (r, me) -> nurseInfo(me));
        on("GET", "1.0/mp/myNurse/info/", NURSE, (r, me) -> nurseInfo(me));
        on("GET", "1.0/mp/nurse/goodAtSynopsis/", NURSE, (r, me) -> {
            Map<String, String> m = new LinkedHashMap<>();
            for (String k : new String[]{"logo", "synopsis", "goodAt"}) m.put(k, s(me, k));
            return m;
        });
        on("POST", "1.0/mp/nurse/updateLogo/", NURSE, (r, me) -> {
            if (r.files.isEmpty()) throw new Refusal("请选择头像图片");
            me.addProperty("logo", server.keep(r.files.values().iterator().next().get(0)));
            Map<String, String> m = new LinkedHashMap<>();
            m.put("logo", s(me, "logo"));
            return m;
        });
        on("POST", "1.0/mp/nurse/addMessage/", NURSE, (r, me) -> {
            boolean changed = false;
            for (String k : new String[]{"real_name", "sex", "age", "title", "synopsis", "goodAt", "contact_number"}) {
                if (!r.params.containsKey(k)) continue;
                me.addProperty(k, r.p(k));
                changed = true;
            }
            if (!changed) throw new Refusal("没有要修改的资料");
            return nurseInfo(me);
        });

        on("POST", "1.0/mp/examine/add/", NURSE, (r, me) -> {
            JsonObject a = auth(me);
            if (a != null && n(a, "status") != -1) throw new Refusal("认证资料已提交，请勿重复提交");
            if (a == null) a = insert("auths", me);
            return submitAuth(r, a, true);
        });
        on("POST", "1.0/mp/examine/update/", NURSE, (r, me) -> {
            JsonObject a = auth(me);
            long id = r.num("id", 0);
            if (a == null || (id != 0 && id != n(a, "id"))) throw new Refusal("认证信息不存在");
            if (n(a, "status") == 1 || n(a, "status") == 2) throw new Refusal("认证资料审核中或已通过，不能修改");
            return submitAuth(r, a, false);
        });
        on("GET", "1.0/mp/examine/get/", NURSE, (r, me) -> auth(me));

        on("GET", "1.0/mp/orderManger/scrollList/", OPEN, (r, me) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : newest(where("orders", o -> !s(o, "nurse_name").isEmpty()), "id")) {
                JsonObject x = new JsonObject();
                x.addProperty("issue_name", s(o, "issue_name"));
                x.addProperty("order_money", s(o, "order_money"));
                x.addProperty("real_name", s(o, "nurse_name"));
                out.add(x);
            }
            return page(out, r);
        });
        on("GET", "1.0/mp/my/orderManger/list/", NURSE, (r, me) -> page(newest(where("orders", o ->
                mine(o, me) && (r.p("order_status").isEmpty() || r.p("order_status").equals(s(o, "order_status")))), "id"), r));
        on("GET", "1.0/mp/orderManger/statusList/", NURSE, (r, me) -> {
            String status = r.need("order_status", "缺少订单状态");
            return page(newest(where("orders", o -> mine(o, me) && status.equals(s(o, "order_status"))), "id"), r);
        });
        on("GET", "1.0/mp/orderManger/get/", NURSE, (r, me) -> {
            JsonObject o = found(byId("orders", r.num("order_id", 0)), "订单不存在");
            // flag 1: an order offered to every nurse (new-order push); otherwise only the nurse's own orders
            if (r.num("flag", 2) != 1 && !mine(o, me)) throw new Refusal("订单不存在");
            return orderView(o, me);
        });
        on("POST", "1.0/mp/operation/add/", NURSE, (r, me) -> {
            JsonObject o = found(byId("orders", r.num("operation_id", 0)), "订单不存在");
            if (mine(o, me)) throw new Refusal("您已抢到此单");
            if (o.has("user_id") || n(o, "order_status") == 2) throw new Refusal("此单已被抢");
            if (n(o, "order_status") == 3) throw new Refusal("此单已过期");
            if (n(o, "order_status") != 1) throw new Refusal("此单不能抢");
            o.addProperty("user_id", n(me, "id"));
            o.addProperty("nurse_name", name(me));
            orderStatus(o, 5);
            server.log("order " + n(o, "id") + " grabbed by nurse " + n(me, "id"));
            return orderView(o, me);
        });
        on("POST", "1.0/mp/nurseReport/addStatus/", NURSE, (r, me) -> {
            JsonObject o = myOrder(r, me);
            if (report(o) != null || n(o, "order_status") != 5) throw new Refusal("此订单当前不能确认完成服务");
            JsonObject rep = insert("reports", me);
            rep.addProperty("order_id", n(o, "id"));
            rep.addProperty("status", 0);
            rep.addProperty("descs", "");
            rep.addProperty("img", "");
            rep.addProperty("message", "");
            // the order stays in service (5) until the back office passes its report
            return rep;
        });
        on("POST", "1.0/mp/nurseReport/update/", NURSE, (r, me) -> {
            JsonObject rep = report(myOrder(r, me));
            if (rep == null) throw new Refusal("请先确认完成服务");
            if (n(rep, "status") == 1 || n(rep, "status") == 2) throw new Refusal("上门报告审核中或已通过，不能修改");
            String descs = text(r, "descs", "上门报告描述", 500);
            if (r.file("nurseReport") == null) throw new Refusal("请上传护士上门报告图片");
            rep.addProperty("descs", descs);
            rep.addProperty("img", server.keep(r.file("nurseReport")));
            rep.addProperty("status", 1);
            rep.addProperty("message", "");
            return rep;
        });
        on("GET", "1.0/mp/nurseReport/get/", NURSE, (r, me) -> report(myOrder(r, me)));
        on("GET", "1.0/mp/orderManger/commentList/", NURSE, (r, me) -> page(newest(t("nurse_comments"), "comment_time"), r));
        on("GET", "1.0/mp/serve/list/", NURSE, (r, me) -> page(t("services"), r));
        on("GET", "1.0/mp/serve/get/", NURSE, (r, me) -> found(byId("services", r.num("id", 0)), "服务不存在"));

        on("GET", "1.0/mp/card/validateCad/", NURSE, (r, me) -> {
            Map<String, Object> m = new LinkedHashMap<>();
            JsonObject bank = bank(r.p("cardNo"));
            m.put("validated", bank != null);
            if (bank != null) {
                m.put("bank", s(bank, "bank"));
                m.put("card_name", s(bank, "card_name"));
            }
            return m;
        });
        on("POST", "1.0/mp/card/add/", NURSE, (r, me) -> {
            String holder = r.need("real_name", "请输入持卡人姓名");
            String number = r.need("card_number", "请输入正确的银行卡号");
            JsonObject bank = bank(number);
            if (bank == null || !s(bank, "bank").equals(r.p("bank"))) throw new Refusal("银行卡号识别失败，请输入正确的银行卡号");
            if (card(me) != null) throw new Refusal("已绑定银行卡，请先解绑");
            JsonObject c = insert("cards", me);
            c.addProperty("real_name", holder);
            c.addProperty("card_number", number);
            c.addProperty("card_name", r.p("card_name").isEmpty() ? s(bank, "card_name") : r.p("card_name"));
            c.addProperty("bank", s(bank, "bank"));
            c.addProperty("bank_url", s(bank, "bank"));
            return c;
        });
        on("DELETE", "1.0/mp/card/delete/", NURSE, (r, me) -> {
            JsonObject c = found(mineOrNull(byId("cards", r.num("id", 0)), me), "银行卡不存在");
            t("cards").remove(c);
            return null;
        });
        on("GET", "1.0/mp/my/orderManger/incomeList/", NURSE, (r, me) -> {
            JsonObject m = money(me);
            m.addProperty("flag", card(me) != null);
            m.add("card", card(me));
            return m;
        });
        on("POST", "1.0/mp/withdrawCash/add/", NURSE, (r, me) -> {
            if (card(me) == null) throw new Refusal("提现前请先绑定银行卡");
            JsonObject m = money(me);
            double amount = Double.parseDouble(s(m, "no_cash"));
            if (amount <= 0) throw new Refusal("暂无可提现金额");
            JsonObject w = insert("withdrawals", me);
            w.addProperty("nurse_id", n(me, "id"));
            w.addProperty("old_cash", money(amount));
            w.addProperty("status", 0);
            w.addProperty("statusName", "提现中");
            w.addProperty("aduit_time", 0);
            JsonObject after = money(me);
            for (String k : new String[]{"out_cash", "ing_cash", "no_cash"}) w.addProperty(k, s(after, k));
            return w;
        });
        on("GET", "1.0/mp/withdrawCash/list/", NURSE, (r, me) -> page(newest(where("withdrawals", w -> mine(w, me)), "id"), r));
        on("GET", "1.0/mp/withdrawCash/get/", NURSE, (r, me) -> {
            double ing = Double.parseDouble(s(money(me), "ing_cash"));
            return ing > 0 ? "您有" + money(ing) + "元正在提现中，请耐心等待" : "暂无正在处理的提现";
        });

        on("GET", "1.0/mp/position/list/", NURSE, (r, me) -> {
            List<JsonObject> rows = where("positions", p -> mine(p, me));
            rows.sort(Comparator.comparing((JsonObject p) -> -n(p, "flag")).thenComparing(p -> -n(p, "id")));
            return page(rows, r);
        });
        on("POST", "1.0/mp/position/add/", NURSE, (r, me) -> {
            String position = text(r, "position", "位置信息", 200);
            JsonObject p = insert("positions", me);
            p.addProperty("position", position);
            p.addProperty("flag", 0);
            if ("1".equals(r.p("flag"))) makeDefault(p, me);
            return String.valueOf(n(p, "id"));
        });
        on("DELETE", "1.0/mp/position/delete/", NURSE, (r, me) -> {
            t("positions").remove(found(mineOrNull(byId("positions", r.num("id", 0)), me), "位置不存在"));
            return null;
        });
        on("POST", "1.0/mp/position/updateFlag/", NURSE, (r, me) -> {
            JsonObject p = found(mineOrNull(byId("positions", r.num("id", 0)), me), "位置不存在");
            if ("1".equals(r.p("flag"))) makeDefault(p, me);
            else p.addProperty("flag", 0);
            return null;
        });
    }

    private JsonObject nurseInfo(JsonObject me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n(me, "id"));
        o.addProperty("phone", s(me, "phone"));
        o.addProperty("contact_number", s(me, "contact_number").isEmpty() ? s(me, "phone") : s(me, "contact_number"));
        for (String k : new String[]{"real_name", "logo", "title", "synopsis", "goodAt", "push_msg", "imgs"}) o.addProperty(k, s(me, k));
        o.addProperty("sex", n(me, "sex"));
        o.addProperty("age", n(me, "age"));
        o.addProperty("status", 1);
        List<JsonObject> comments = t("nurse_comments");
        double stars = 0;
        for (JsonObject c : comments) stars += c.get("level").getAsDouble();
        o.addProperty("comment_number", comments.size());
        o.addProperty("nurse_comment", comments.size());
        o.addProperty("star_level", comments.isEmpty() ? 0 : (float) (stars / comments.size()));
        o.addProperty("nurse_level", comments.isEmpty() ? 0 : Math.round(stars / comments.size()));
        o.addProperty("serve_number", where("orders", x -> mine(x, me) && n(x, "order_status") == 6).size());
        JsonObject a = auth(me);
        o.addProperty("examine_status", a == null ? 0 : n(a, "status"));
        return o;
    }

    private JsonObject auth(JsonObject me) {
        List<JsonObject> a = where("auths", x -> mine(x, me));
        return a.isEmpty() ? null : a.get(0);
    }

    private Object submitAuth(Req r, JsonObject a, boolean allPhotos) throws IOException {
        String name = r.need("real_name", "姓名不能为空"), hospital = r.need("hospital_name", "医院不能为空");
        for (int i = 0; i < AUTH_PHOTOS.length; i++) {
            if (r.file(AUTH_PHOTOS[i]) == null && (allPhotos || a.get(AUTH_PHOTOS[i]) == null)) {
                throw new Refusal(AUTH_LABELS[i] + "不能为空");
            }
        }
        a.addProperty("user_nurse_id", n(a, "user_id"));
        a.addProperty("real_name", name);
        a.addProperty("hospital_name", hospital);
        for (String k : AUTH_PHOTOS) {
            if (r.file(k) == null) continue;
            List<String> urls = new ArrayList<>();
            for (JsonElement u : keepAll(r, k)) urls.add(u.getAsString());
            a.addProperty(k, String.join(",", urls));
        }
        a.addProperty("status", 1);
        a.addProperty("statusName", "审核中");
        a.addProperty("message", "");
        server.log("nurse authentication " + n(a, "id") + " submitted, waiting for review");
        return "";
    }

    private JsonObject orderView(JsonObject o, JsonObject me) {
        JsonObject v = o.deepCopy();
        if (o.has("user_id") && !mine(o, me)) {
            v.addProperty("order_status", 2);
            v.addProperty("statusName", "已被抢");
        }
        return v;
    }

    private void orderStatus(JsonObject o, int status) {
        o.addProperty("order_status", status);
        o.addProperty("statusName", status == 5 ? "待服务" : status == 6 ? "服务结束" : s(o, "statusName"));
    }

    private JsonObject myOrder(Req r, JsonObject me) {
        return found(mineOrNull(byId("orders", r.num("order_id", 0)), me), "订单不存在");
    }

    private JsonObject report(JsonObject order) {
        return first("reports", "order_id", n(order, "id"));
    }

    private JsonObject card(JsonObject me) {
        List<JsonObject> c = where("cards", x -> mine(x, me));
        return c.isEmpty() ? null : c.get(0);
    }

    /** The bank of a card number that passes the Luhn check and matches a seed bank prefix, or null. */
    private JsonObject bank(String number) {
        if (!number.matches("\\d{15,19}")) return null;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        if (sum % 10 != 0) return null;
        for (JsonObject b : t("banks")) {
            if (number.startsWith(s(b, "prefix"))) return b;
        }
        return null;
    }

    /** Income figures: the seed's totals for every nurse, less what the nurse has asked to withdraw. */
    private JsonObject money(JsonObject me) {
        JsonObject base = seed.has("income") ? seed.getAsJsonObject("income") : new JsonObject();
        double total = base.has("totalMoney") ? base.get("totalMoney").getAsDouble() : 0;
        double out = base.has("out_cash") ? base.get("out_cash").getAsDouble() : 0;
        double ing = 0;
        for (JsonObject w : where("withdrawals", w -> mine(w, me))) {
            if (n(w, "status") == 1) out += w.get("old_cash").getAsDouble();
            else if (n(w, "status") == 0) ing += w.get("old_cash").getAsDouble();
        }
        JsonObject m = new JsonObject();
        m.addProperty("totalMoney", money(total));
        m.addProperty("out_cash", money(out));
        m.addProperty("ing_cash", money(ing));
        m.addProperty("no_cash", money(total - out - ing));
        return m;
    }

    /** Dotted versions part by part: 2.10 is newer than 2.9. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private void makeDefault(JsonObject p, JsonObject me) {
        for (JsonObject x : where("positions", x -> mine(x, me))) x.addProperty("flag", 0);
        p.addProperty("flag", 1);
    }

    // ---------------------------------------------------------------- news ("bone dynamics") and the forum

    private void news() {
        on("GET", "1.0/mp/boneDynamic/list/", OPEN, (r, me) -> {
            List<JsonObject> rows = where("news", x -> r.p("type").isEmpty() || r.p("type").equals(s(x, "type")));
            return page(views(ordered(rows, r), "news", me), r);
        });
        on("GET", "1.0/mp/boneDynamic/info/", OPEN, (r, me) -> browse("news", r.num("boneDynamic_id", 0), "资讯不存在", me));
        on("POST", "1.0/mp/boneDynamic/like/", USER, (r, me) -> like("news", r.num("boneDynamic_id", 0), me, true));
        on("DELETE", "1.0/mp/boneDynamic/like/cancel/", USER, (r, me) -> like("news", r.num("boneDynamic_id", 0), me, false));
        on("POST", "1.0/mp/boneDynamic/comment/add/", USER, (r, me) -> {
            long id = n(found(byId("news", r.num("boneDynamic_id", 0)), "资讯不存在"), "id");
            JsonObject c = comment("news_comments", me, text(r, "content", "评论内容", 200));
            c.addProperty("bone_dynamic_id", id);
            c.addProperty("boneDynamic_id", id);
            c.addProperty("parentDynamicId", 0);
            c.add("list", new JsonArray());
            return null;
        });
        on("GET", "1.0/mp/boneDynamic/comment/list/", OPEN, (r, me) -> {
            long id = r.num("boneDynamic_id", 0);
            return page(newest(where("news_comments", c -> n(c, "bone_dynamic_id") == id), "create_time"), r);
        });
    }

    private void forum() {
        on("GET", "1.0/mp/doctor/bbs/list/", OPEN, (r, me) -> page(views(ordered(t("bbs"), r), "bbs", me), r));
        on("GET", "1.0/mp/my/doctor/bbs/list/", USER, (r, me) -> page(views(newest(where("bbs", b -> mine(b, me)), "create_time"), "bbs", me), r));
        on("GET", "1.0/mp/doctor/bbs/info/", OPEN, (r, me) -> browse("bbs", r.num("doctor_bbs_id", 0), "帖子不存在", me));
        on("POST", "1.0/mp/doctor/bbs/add/", USER, (r, me) -> {
            String title = text(r, "title", "标题", 50), content = text(r, "content", "内容", 2000);
            JsonObject b = insert("bbs", me);
            b.addProperty("title", title);
            b.addProperty("content", content);
            b.addProperty("author", name(me));
            b.addProperty("browse_cnt", 0);
            b.addProperty("url", "");
            b.add("imgs", keepAll(r, "imgs"));
            return null;
        });
        on("POST", "1.0/mp/doctor/bbs/like/", USER, (r, me) -> like("bbs", r.num("doctor_bbs_id", 0), me, true));
        on("DELETE", "1.0/mp/doctor/bbs/like/cancel/", USER, (r, me) -> like("bbs", r.num("doctor_bbs_id", 0), me, false));
        on("POST", "1.0/mp/doctor/bbs/comment/add/", USER, (r, me) -> {
            long id = n(found(byId("bbs", r.num("doctor_bbs_id", 0)), "帖子不存在"), "id");
            comment("bbs_comments", me, text(r, "content", "评论内容", 200)).addProperty("doctor_bbs_id", id);
            return null;
        });
        on("GET", "1.0/mp/doctor/bbs/comment/list/", OPEN, (r, me) -> {
            long id = r.num("doctor_bbs_id", 0);
            return page(newest(where("bbs_comments", c -> n(c, "doctor_bbs_id") == id), "create_time"), r);
        });
        on("GET", "1.0/mp/my/doctor/bbs/comment/list/", USER, (r, me) -> {
            long id = r.num("doctor_bbs_id", 0);
            return page(newest(where("bbs_comments", c -> mine(c, me) && (id <= 0 || n(c, "doctor_bbs_id") == id)), "create_time"), r);
        });
    }

    /** orderby 1: newest first; 2: most read first. */
    private List<JsonObject> ordered(List<JsonObject> rows, Req r) {
        return "2".equals(r.p("orderby")) ? newest(rows, "browse_cnt") : newest(rows, "create_time");
    }

    /** Rows with their like and comment counts, and has_like for the signed-in user. */
    private List<JsonObject> views(List<JsonObject> rows, String table, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : rows) {
            JsonObject v = x.deepCopy();
            long id = n(x, "id");
            v.addProperty("like_cnt", where(table + "_likes", l -> n(l, "item_id") == id).size());
            v.addProperty("comment_cnt", where(table + "_comments", c -> n(c, table.equals("bbs") ? "doctor_bbs_id" : "bone_dynamic_id") == id).size());
            v.addProperty("has_like", me != null && liked(table, id, me) != null);
            out.add(v);
        }
        return out;
    }

    private JsonObject browse(String table, long id, String missing, JsonObject me) {
        JsonObject x = found(byId(table, id), missing);
        x.addProperty("browse_cnt", n(x, "browse_cnt") + 1);
        return views(Collections.singletonList(x), table, me).get(0);
    }

    private Object like(String table, long id, JsonObject me, boolean like) {
        found(byId(table, id), "内容不存在");
        JsonObject l = liked(table, id, me);
        if (like && l != null) throw new Refusal("您已经点过赞了");
        if (!like && l == null) throw new Refusal("您还没有点赞");
        if (like) insert(table + "_likes", me).addProperty("item_id", id);
        else t(table + "_likes").remove(l);
        return null;
    }

    private JsonObject liked(String table, long id, JsonObject me) {
        List<JsonObject> l = where(table + "_likes", x -> n(x, "item_id") == id && mine(x, me));
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject comment(String table, JsonObject me, String content) {
        JsonObject c = insert(table, me);
        c.addProperty("content", content);
        c.addProperty("user_real_name", name(me));
        c.addProperty("user_logo", s(me, "logo"));
        return c;
    }

    // ---------------------------------------------------------------- helpers

    private List<JsonObject> t(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : t(table)) if (p.test(x)) out.add(x);
        return out;
    }

    private JsonObject byId(String table, long id) {
        return first(table, "id", id);
    }

    /** The first row of the table whose field holds this number, or null. */
    private JsonObject first(String table, String field, long value) {
        for (JsonObject x : t(table)) if (n(x, field) == value) return x;
        return null;
    }

    private long nextId(String table) {
        long max = 0;
        for (JsonObject x : t(table)) max = Math.max(max, n(x, "id"));
        return max + 1;
    }

    /** A new row owned by the user, with its id and creation time. */
    private JsonObject insert(String table, JsonObject me) {
        JsonObject x = new JsonObject();
        x.addProperty("id", nextId(table));
        x.addProperty("user_id", n(me, "id"));
        x.addProperty("create_time", System.currentTimeMillis());
        t(table).add(x);
        return x;
    }

    private static boolean mine(JsonObject x, JsonObject me) {
        return x.has("user_id") && n(x, "user_id") == n(me, "id");
    }

    private static JsonObject mineOrNull(JsonObject x, JsonObject me) {
        return x != null && mine(x, me) ? x : null;
    }

    private static JsonObject found(JsonObject x, String missing) {
        if (x == null) throw new Refusal(missing);
        return x;
    }

    private static List<JsonObject> newest(List<JsonObject> rows, String key) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparing((JsonObject x) -> -n(x, key)).thenComparing(x -> -n(x, "id")));
        return out;
    }

    /** The rows from the query's start offset, at most rows of them (10 when not given). */
    private static List<JsonObject> page(List<JsonObject> rows, Req r) {
        long start = r.num("start", 0), count = r.num("rows", 10);
        if (start < 0 || count < 0) throw new Refusal("分页参数错误");
        List<JsonObject> out = new ArrayList<>();
        for (Iterator<JsonObject> it = rows.listIterator((int) Math.min(start, rows.size())); it.hasNext() && out.size() < count; ) {
            out.add(it.next());
        }
        return out;
    }

    private JsonArray keepAll(Req r, String key) throws IOException {
        JsonArray urls = new JsonArray();
        if (r.files.containsKey(key)) for (Req.Upload u : r.files.get(key)) urls.add(server.keep(u));
        return urls;
    }

    private static String text(Req r, String key, String label, int max) {
        String v = r.need(key, label + "不能为空");
        if (v.length() > max) throw new Refusal(label + "不能超过" + max + "字");
        return v;
    }

    private static String name(JsonObject me) {
        String phone = s(me, "phone");
        return !s(me, "real_name").isEmpty() ? s(me, "real_name") : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static String day(long offset) {
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long n(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) return 0;
        try {
            return e.getAsLong();
        } catch (NumberFormatException x) {
            return (long) e.getAsDouble();
        }
    }
}
