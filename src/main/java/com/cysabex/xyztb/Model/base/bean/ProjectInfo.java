/*
 * Declares no members, so it is an empty type with only Object's behaviour.
 */
package com.cysabex.xyztb.Model.base.bean;

public class ProjectInfo {
}
