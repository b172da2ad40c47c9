/*
 * Part of the backend stand-in (see BackendServer): the art QR code ("微通三维码"). user/ajax_sxvtcode
 * keeps the Qiniu key of the code image a user uploaded as that user's sxvt_code (sent with the user's
 * data from then on). Membership (vip_level other than "0") is never bought here: only a test makes a
 * member, with makeMember.
 */
package com.sellara.gx.wtsm.server;

import com.sellara.gx.wtsm.server.BackendServer.User;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import java.lang.management.ManagementFactory;

import static com.sellara.gx.wtsm.server.BackendServer.OK;
import static com.sellara.gx.wtsm.server.BackendServer.auth;
import static com.sellara.gx.wtsm.server.BackendServer.obj;
import static com.sellara.gx.wtsm.server.BackendServer.route;
import static com.sellara.gx.wtsm.server.BackendServer.tokenFailure;

public final class QrRoutes {

    static void register() {
        route("/user/ajax_sxvtcode", r -> {
            User u = auth(r);
            if (u == null) return tokenFailure();
            String key = r.p("sxvt_code", "");
            if (key.isEmpty()) return obj("code", "1001", "message", "微通三维码不能为空");
            u.data.addProperty("sxvt_code", key);
            return obj("code", OK, "message", "保存成功", "data", obj("sxvt_code", key));
        });
        try {
            MBeanServer jmx = ManagementFactory.getPlatformMBeanServer();
            if (!jmx.isRegistered(MEMBERS)) jmx.registerMBean(new StandardMBean(new Members(), MembersMBean.class), MEMBERS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * For tests only: makes the registered user of that mobile a member (vip_level "1") in the running
     * stand-in, also when it was started from another Robolectric sandbox (through JMX).
     */
    public static void makeMember(String mobile) throws Exception {
        ManagementFactory.getPlatformMBeanServer().invoke(MEMBERS, "setVipLevel", new Object[] {mobile, "1"},
                new String[] {String.class.getName(), String.class.getName()});
    }

    private static final ObjectName MEMBERS = name();

    private static ObjectName name() {
        try {
            return new ObjectName("com.sellara.gx.wtsm.server:type=Members");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public interface MembersMBean {
        void setVipLevel(String mobile, String level);
    }

    public static final class Members implements MembersMBean {
        @Override
        public void setVipLevel(String mobile, String level) {
            for (User u : BackendServer.users())
                if (mobile.equals(u.data.get("mobile").getAsString())) u.data.addProperty("vip_level", level);
        }
    }

    private QrRoutes() {
    }
}
