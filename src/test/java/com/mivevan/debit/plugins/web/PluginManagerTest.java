package com.mivevan.debit.plugins.web;

import com.mivevan.debit.plugins.PluginConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    @Test
    public void routesPayResultsByAction() {
        WebPlugin pay = PluginManager.getPlugin(PluginConstant.ACTION_PAY_RESULT);
        assertEquals(PluginConstant.REDIRECT_HOME_0, pay.excute("success").getHandlerId());
        assertEquals(PluginConstant.FINISH, pay.excute("fail").getHandlerId());
        WebPlugin mall = PluginManager.getPlugin(PluginConstant.ACTION_MALL_PAY_RESULT);
        assertEquals(PluginConstant.MALL_PAY_SUCCESS_CALL_BACK, mall.excute("success").getHandlerId());
        assertNull(PluginManager.getPlugin("unknown"));
        assertNull(PluginManager.getPlugin(""));
    }
}
