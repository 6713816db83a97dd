/*
 * Holds an SM2 public key as two 32-byte coordinates.
 */
package iie.dcs.securecore.blob;

import java.util.Arrays;

/**
 * SM2 公钥：X、Y 坐标各 32 字节。
 */
public class ECCPublicKeyBlob {
    public byte[] XCoordinate = new byte[32];
    public byte[] YCoordinate = new byte[32];

    public void readFromByteArray(byte[] xy) {
        // Needs 64 bytes; a shorter array is zero-padded, and one under 32 bytes throws.
        XCoordinate = Arrays.copyOfRange(xy, 0, 32);
        YCoordinate = Arrays.copyOfRange(xy, 32, 64);
    }
}
