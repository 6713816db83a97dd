/*
 * Holds SM2 ciphertext parts and serialises them into one array; with every array at its empty
 * default the result is just the byte 04.
 */
package iie.dcs.securecore.blob;

import java.io.ByteArrayOutputStream;

/**
 * SM2 密文：C1 点坐标、C3 杂凑值、C2 密文。
 */
public class ECCCipherBlob {
    public byte[] XCoordinate = new byte[0];
    public byte[] YCoordinate = new byte[0];
    public byte[] HASH = new byte[0];
    public byte[] Cipher = new byte[0];

    /** 04 || X || Y || HASH || Cipher */
    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // E.g. 32-byte X, Y and HASH with a 16-byte Cipher give 113 bytes.
        out.write(4);
        out.write(XCoordinate, 0, XCoordinate.length);
        out.write(YCoordinate, 0, YCoordinate.length);
        out.write(HASH, 0, HASH.length);
        out.write(Cipher, 0, Cipher.length);
        return out.toByteArray();
    }
}
