/*
 * Loads the agreement.txt asset once, decodes it as GBK text and hands out the same string through
 * a lazily created shared instance.
 */
package com.zx.yixing.utils;

import com.zx.yixing.App;

import java.io.IOException;
import java.io.InputStream;

public class AgreementDataUtil {

    private String agreementText;
    private static AgreementDataUtil agreementDataUtil;

    public static AgreementDataUtil instance() {
        if (agreementDataUtil == null) {
            synchronized (EmojiDataUtil.class) {
                if (agreementDataUtil == null) {
                    agreementDataUtil = new AgreementDataUtil();
                }
            }
        }
        return agreementDataUtil;
    }

    public AgreementDataUtil() {
        try (InputStream inputStream = App.getAppContext().getResources().getAssets()
                .open("agreement.txt")) {
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            agreementText = new String(buffer, "GBK");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getAgreementData() {

        // Returns null when reading the asset threw, because the constructor only logs the
        // IOException and leaves the text unset.
        return agreementText;
    }
}
