// Stand-in backend, account area: SMS codes, sign-up, log-in, forgotten and changed passwords, the profile with
// its portrait, and the referrer. Texting a code is a service the stand-in can't have, so it keeps the code it
// made (smsCode) for a test to read, as the user would read the text message.
package com.lanridor.dcej.server;

import static com.lanridor.dcej.server.StubServer.fail;
import static com.lanridor.dcej.server.StubServer.ok;

import com.lanridor.dcej.server.StubServer.Req;
import com.lanridor.dcej.server.StubServer.User;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public final class AccountApi {
    static final int CODE_SECONDS = 60;
    static final String KIND_SIGN_UP = "1", KIND_FORGOTTEN = "2";
    private static final Map<StubServer, AccountApi> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final StubServer s;
    /** The code last sent, by kind and phone ("1:13800000001"); used up by the request it was sent for. */
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int uploads;

    private AccountApi(StubServer s) {
        this.s = s;
    }

    /** The account state of a running stand-in. */
    public static AccountApi of(StubServer s) {
        return BY_SERVER.get(s);
    }

    /** The code texted to the phone for kind 1 (sign-up) or 2 (forgotten password), or null. */
    public String smsCode(String kind, String phone) {
        synchronized (s) {
            return codes.get(kind + ":" + phone);
        }
    }

    /** The user whose phone it is, or null. */
    public User byPhone(String phone) {
        for (User u : s.users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    static void register(StubServer s) {
        AccountApi a = new AccountApi(s);
        BY_SERVER.put(s, a);
        s.on("/settings/sendSMSCode", a::sendCode);
        s.on("/settings/Register", a::signUp);
        s.on("/settings/login", a::login);
        s.on("/settings/ForgetPassword", a::forgotten);
        s.on("/settings/changePassword", a::change);
        s.on("/settings/getUserInfo", r -> {
            User u = s.user(r);
            return u == null ? fail("请先登录") : ok("", "user", a.json(u));
        });
        s.on("/settings/setUserInfo", a::setInfo);
        s.on("/settings/setIntroducer", a::setIntroducer);
    }

    /** Kind 1 is for a phone not yet signed up, kind 2 for one that is. */
    Object sendCode(Req r) {
        String kind = r.get("kind"), phone = r.get("phone");
        if (!phone.matches("1[3-9]\\d{9}")) {
            return fail("请输入正确的手机号");
        } else if (kind.equals(KIND_SIGN_UP) && byPhone(phone) != null) {
            return fail("该手机号已注册");
        } else if (kind.equals(KIND_FORGOTTEN) && byPhone(phone) == null) {
            return fail("该手机号未注册");
        } else if (!kind.equals(KIND_SIGN_UP) && !kind.equals(KIND_FORGOTTEN)) {
            return fail("验证码类型有误");
        }
        codes.put(kind + ":" + phone, String.format("%06d", random.nextInt(1000000)));
        return ok("验证码已发送", "seconds", CODE_SECONDS);
    }

    /** Whether the code is the one sent; a right code is used up. */
    private boolean takeCode(String kind, String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(kind + ":" + phone))) {
            return false;
        }
        codes.remove(kind + ":" + phone);
        return true;
    }

    private static String passwordFault(String password) {
        return password.length() < 6 || password.length() > 20 ? "密码长度在6到20位之间" : null;
    }

    Object signUp(Req r) {
        String phone = r.get("userName"), password = r.get("password"), introducer = r.get("introducer");
        User referrer = byPhone(introducer);
        if (byPhone(phone) != null) {
            return fail("该手机号已注册");
        } else if (passwordFault(password) != null) {
            return fail(passwordFault(password));
        } else if (!introducer.isEmpty() && referrer == null) {
            return fail("推荐人不存在");
        } else if (!takeCode(KIND_SIGN_UP, phone, r.get("smsCode"))) {
            return fail("验证码错误");
        }
        User u = s.newUser(phone, password);
        u.introducer = referrer == null ? "" : referrer.id;
        return ok("注册成功", "user", json(u));
    }

    Object login(Req r) {
        User u = byPhone(r.get("userName"));
        if (u == null) {
            return fail("该手机号未注册");
        } else if (!u.password.equals(r.get("password"))) {
            return fail("密码错误");
        }
        return ok("登录成功", "user", json(u));
    }

    /** A new password ends the sessions of the old one: the user gets a new token. */
    Object forgotten(Req r) {
        String phone = r.get("UserName"), password = r.get("password");
        User u = byPhone(phone);
        if (u == null) {
            return fail("该手机号未注册");
        } else if (passwordFault(password) != null) {
            return fail(passwordFault(password));
        } else if (!takeCode(KIND_FORGOTTEN, phone, r.get("smsCode"))) {
            return fail("验证码错误");
        }
        newPassword(u, password);
        return ok("密码已重置", "user", json(u));
    }

    Object change(Req r) {
        User u = s.user(r);
        String password = r.get("NewPassword");
        if (u == null) {
            return fail("请先登录");
        } else if (!u.password.equals(r.get("OldPassword"))) {
            return fail("旧密码错误");
        } else if (passwordFault(password) != null) {
            return fail(passwordFault(password));
        }
        newPassword(u, password);
        return ok("密码已修改", "user", json(u));
    }

    private static void newPassword(User u, String password) {
        u.password = password;
        u.token = "t" + u.id + "-" + Long.toHexString(System.nanoTime());
    }

    /** Nick and address; a portrait file part is kept and served at the portrait's address. */
    Object setInfo(Req r) {
        User u = s.user(r);
        String nick = r.get("nick");
        if (u == null) {
            return fail("请先登录");
        } else if (nick.isEmpty() || nick.length() > 20) {
            return fail("昵称长度在1到20位之间");
        }
        u.nick = nick;
        u.address = r.get("address");
        byte[] picture = r.files.get("portrait");
        if (picture != null) {
            String file = r.get("portrait"), name = u.id + "_" + ++uploads + file.substring(Math.max(0, file.lastIndexOf('.')));
            s.on("/portrait/" + name, q -> picture);
            u.portrait = "http://img.homeshop.example/portrait/" + name;
        }
        return ok("保存成功", "user", json(u));
    }

    /** A referrer is another user, named by phone, and is set once. */
    Object setIntroducer(Req r) {
        User u = s.user(r), referrer = byPhone(r.get("introducer"));
        if (u == null) {
            return fail("请先登录");
        } else if (!u.introducer.isEmpty()) {
            return fail("已设置过推荐人");
        } else if (referrer == null) {
            return fail("推荐人不存在");
        } else if (referrer == u) {
            return fail("不能推荐自己");
        }
        u.introducer = referrer.id;
        return ok("设置成功");
    }

    /** A user as the beans name its fields (UserData, IntroduceUser). */
    Map<String, Object> json(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("userName", u.phone);
        m.put("token", u.token);
        m.put("nick", u.nick);
        m.put("phone", u.phone);
        m.put("score", u.score);
        m.put("address", u.address);
        m.put("portrait", u.portrait);
        m.put("portraitName", u.portrait.substring(u.portrait.lastIndexOf('/') + 1));
        User referrer = s.users.get(u.introducer);
        if (referrer != null) {
            Map<String, Object> ref = new LinkedHashMap<>();
            ref.put("id", Integer.parseInt(referrer.id));
            ref.put("userName", referrer.phone);
            ref.put("score", referrer.score);
            m.put("introduceUser", ref);
        }
        return m;
    }
}
