/*
 * Declares two native methods and loads their library in a static initializer, which runs once
 * when the class loads. The library name is rebuilt from a byte table.
 */
package com.zentetro.openvpn.core;

public class NativeUtils

{
  private static final byte[] libraryNameBytes = {89, 79, -100, -71, 3, 8, -4, 0, 9, 1, -9, 5};
  private static int seed = 108;


  public static native byte[] rsasign(byte[] input, int keyRef);
  public static native void jniclose(int fdint);
  static {
    // All three arguments are libraryNameBytes[7], which is 0, so decodeString builds 9 chars and
    // starts reading at index 4.
    System.loadLibrary(decodeString(libraryNameBytes[7], libraryNameBytes[7], libraryNameBytes[7]).intern());
  }

  /**
   * Decodes a string from libraryNameBytes; each byte becomes one char.
   */
  private static String decodeString(int seed, int hopshift, int shiftmultiplier) {
    int length = 9 - shiftmultiplier * 4;
    int sign = 111 + seed * 3;
    byte[] tempString = libraryNameBytes;
    int i = 0;
    int shift = 4 - hopshift * 3;
    byte[] decodedBytes = new byte[length];
    int limit = length - 1;
    if (tempString == null) {
      sign = limit + sign - 2;
      ++shift;
    }
    while (true) {
      decodedBytes[i] = (byte) sign;
      if (i++ == limit) {
        return new String(decodedBytes, 0);
      }
      // Each later char is the previous value plus the next byte minus 2.
      sign = sign + tempString[shift] - 2;
      ++shift;
    }
  }
}
