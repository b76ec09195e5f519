// Backend stand-in for the app's REST server: sessions, SMS codes, registration and passwords.
package backend;

import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.ok;

final class Security {
    private Security() {
    }

    static void register(Backend b) {
        b.route("GET", "/security/verify/sms4reg/{mobile}", q -> {
            String m = q.param("mobile");
            if (Store.byMobile(m) != null) throw fail(400, Backend.EC_EXISTS);
            return obj("verifyCode", Store.newCode("reg", m));
        });
        b.route("GET", "/security/verify/sms4pwd/{mobile}", q -> {
            String m = q.param("mobile");
            if (Store.byMobile(m) == null) throw fail(400, Backend.EC_NO_ACCOUNT);
            return obj("verifyCode", Store.newCode("pwd", m));
        });
        b.route("GET", "/security/verify/sms4mob/{mobile}", q -> {
            Store.Account me = q.requireSession();
            String m = q.param("mobile");
            Store.Account owner = Store.byMobile(m);
            if (owner != null && owner != me) throw fail(400, Backend.EC_EXISTS);
            return obj("to", m, "verifyCode", Store.newCode("mob", m));
        });
        b.route("GET", "/security/verify/match/sms4pwd/{mobile}/{code}",
                q -> obj("matched", Store.codeMatches("pwd", q.param("mobile"), q.param("code"))));

        b.route("PUT", "/accounts", q -> {
            String m = q.form("mobile");
            if (m.isEmpty() || q.form("password").isEmpty()) throw fail(400, Backend.EC_BAD);
            if (Store.byMobile(m) != null) throw fail(400, Backend.EC_EXISTS);
            if (!Store.codeMatches("reg", m, q.form("code"))) throw fail(400, Backend.EC_BAD);
            Store.dropCode("reg", m);
            Store.Account a = Store.newAccount();
            a.mobile = m;
            a.password = q.form("password");
            a.name = q.form("username");
            return ok();
        });
        b.route("POST", "/accounts/forgetPassword", q -> {
            String m = q.form("mobile");
            Store.Account a = Store.byMobile(m);
            if (a == null) throw fail(400, Backend.EC_NO_ACCOUNT);
            if (!Store.codeMatches("pwd", m, q.form("code")) || q.form("password").isEmpty()) throw fail(400, Backend.EC_BAD);
            Store.dropCode("pwd", m);
            a.password = q.form("password");
            return ok();
        });

        b.route("POST", "/security/login", q -> {
            Store.Account a = Store.byMobile(q.form("mobile"));
            if (a == null) throw fail(400, Backend.EC_NO_ACCOUNT);
            if (!a.password.equals(q.form("password"))) throw fail(401, Backend.EC_PASSWORD);
            return user(a);
        });
        b.route("POST", "/security/login/thirdParty", q -> {
            String type = q.form("type"), openId = q.form("openId");
            Store.Account a = Store.byThirdParty(type, openId);
            if (a == null) {
                a = Store.newAccount();
                a.thirdType = type;
                a.thirdOpenId = openId;
                a.name = q.form("nickname");
                a.avatar = q.form("avatar");
                a.gender = q.form("sex");
            }
            return user(a);
        });
        b.route("DELETE", "/security/logout", q -> {
            q.requireSession();
            Store.endSession(q.header("SessionID"));
            return ok();
        });
    }

    /** The answer of a login: a new session and the account. */
    private static Object user(Store.Account a) {
        return obj("user", obj("sessionID", Store.openSession(a), "name", a.name, "account", a.json(),
                "aliasAndTags", obj("alias", a.id)));
    }
}
