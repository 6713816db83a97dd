package com.cysabex.xyztb.Adapter;

/**
 * Only declared as a field type in wybjCKListActivity, which shows its list through
 * GroupRecyclerAdapter instead.
 */
public class wybjCKListAdapter {
}
