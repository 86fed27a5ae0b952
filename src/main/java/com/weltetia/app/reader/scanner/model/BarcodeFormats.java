/*
 * Fixed barcode format lists that the decoder setup combines. oneDFormats holds five 1D retail
 * formats, productFormats copies them and adds four more 1D formats, and qrFormats and
 * dataMatrixFormats hold one 2D format each. Static blocks run in textual order, so oneDFormats is
 * filled before productFormats copies it.
 */
package com.weltetia.app.reader.scanner.model;

import com.google.zxing.BarcodeFormat;

import java.util.Vector;
import java.util.regex.Pattern;

/***
 * This class provides the list of all the different barcode formats supported
 * by Barcode Scanner
 *
 */
public final class BarcodeFormats {

  private static final Pattern commaPattern = Pattern.compile(",");

  public static final Vector<BarcodeFormat> oneDFormats = new Vector<BarcodeFormat>(5);
  static {
    oneDFormats.add(BarcodeFormat.UPC_A);
    oneDFormats.add(BarcodeFormat.UPC_E);
    oneDFormats.add(BarcodeFormat.EAN_13);
    oneDFormats.add(BarcodeFormat.EAN_8);
    oneDFormats.add(BarcodeFormat.RSS_14);
  }

  /**
   * The capacity is only an initial size. These public vectors can be changed by any caller, and
   * every user would see the change.
   */
  public static final Vector<BarcodeFormat> productFormats = new Vector<BarcodeFormat>(oneDFormats.size() + 4);
  static {
    productFormats.addAll(oneDFormats);
    productFormats.add(BarcodeFormat.CODE_39);
    productFormats.add(BarcodeFormat.CODE_93);
    productFormats.add(BarcodeFormat.CODE_128);
    productFormats.add(BarcodeFormat.ITF);
  }

  public static final Vector<BarcodeFormat> qrFormats= new Vector<BarcodeFormat>(1);
  static {
    qrFormats.add(BarcodeFormat.QR_CODE);
  }

  public static final Vector<BarcodeFormat> dataMatrixFormats= new Vector<BarcodeFormat>(1);
  static {
    dataMatrixFormats.add(BarcodeFormat.DATA_MATRIX);
  }

}
