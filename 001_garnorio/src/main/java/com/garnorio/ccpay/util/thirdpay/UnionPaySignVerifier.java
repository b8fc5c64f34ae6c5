package com.garnorio.ccpay.util.thirdpay;

import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;

/**
 * 银联支付结果的验签（SHA1withRSA，模式 "00"/"01" 各用一把银联公钥）。
 * Taken from CommonUtils.verifySignature of the older part.
 */
public final class UnionPaySignVerifier {

    private UnionPaySignVerifier() {
    }

    /**
     * 验证银联返回的数据签名
     *
     * @param message   返回的 data
     * @param signature 返回的 sign（Base64）
     * @param mode      "00" 正式环境，"01" 测试环境
     * @return 验签通过返回true
     */
    public static boolean verify(String message, String signature, String mode) {
        boolean flag = false;
        try {
            PublicKey key = null;
            if ("01".equals(mode)) {
                key = generatePublicKey(
                        "23648629510357402173669374843546537318532861396089478651610490265597426690711092692490012429464861104676801339474220894685964389750254240882066338437712341498313076007251358899488346743554156067576120095739341094220657657611893755799646325194641430110114613586989866468748149428464174345443169749235358776080247588710246733575431530477273705811466095207773188767974550742707293785661521305267533098997705930724499157184797236612324838287379798375903922360666026664942383548006246201656190964746068225967889145661249463716565124050082767382345820178584568857820200627919768134084891356188058390460707236118612628845159",
                        "65537");
            } else if ("00".equals(mode)) {
                key = generatePublicKey(
                        "24882698307025187401768229621661046262584590315978248721358993520593720674589904440569546585666019820242051570504151753011145804842286060932917913063481673780509705461614953345565639235206110825500286080970112119864280897521494849627888301696007067301658192870705725665343356870712277918685009799388229000694331337917299248049043161583425309743997726880393752539043378681782404204317246630750179082094887254614603968643698185220012572776981256942180397391050384441191238689965500817914744059136226832836964600497185974686263216711646940573711995536080829974535604890076661028920284600607547181058581575296480113060083",
                        "65537");
            }
            if (key != null) {
                Signature sign = Signature.getInstance("SHA1withRSA");
                sign.initVerify(key);
                sign.update(sha1Hex(message.getBytes()).getBytes());
                flag = sign.verify(Base64.decode(signature, Base64.NO_WRAP));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    private static PublicKey generatePublicKey(String modulus, String publicExponent) throws Exception {
        RSAPublicKeySpec keySpec = new RSAPublicKeySpec(new BigInteger(modulus), new BigInteger(publicExponent));
        return KeyFactory.getInstance("RSA").generatePublic(keySpec);
    }

    /** SHA-1 摘要的小写十六进制串 */
    private static String sha1Hex(byte[] data) throws Exception {
        MessageDigest mda = MessageDigest.getInstance("SHA-1");
        byte[] sha = mda.digest(data);
        String hex = "0123456789abcdef";
        StringBuilder digest = new StringBuilder(2 * sha.length);
        for (byte b : sha) {
            digest.append(hex.charAt((b & 0xf0) >> 4));
            digest.append(hex.charAt(b & 0x0f));
        }
        return digest.toString();
    }
}
