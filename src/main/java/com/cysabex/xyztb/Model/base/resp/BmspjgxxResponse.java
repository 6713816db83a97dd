/*
 * Declares no members, so every instance is empty beyond what Object provides.
 */
package com.cysabex.xyztb.Model.base.resp;

public class BmspjgxxResponse {
}
