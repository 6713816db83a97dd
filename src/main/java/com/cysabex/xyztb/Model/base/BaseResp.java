/*
 * Declares no fields or methods, so instances carry only what Object supplies.
 */
package com.cysabex.xyztb.Model.base;

public class BaseResp {
}
