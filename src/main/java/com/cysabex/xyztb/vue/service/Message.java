/*
 * Raw, untyped HashMap that Request and Response both extend.
 */
package com.cysabex.xyztb.vue.service;

import java.util.HashMap;
import java.util.Map;

public class Message extends HashMap implements Map{
    private static final long serialVersionUID = 8517604503196839884L;
}
