package app.yyds.module_base.utils;

/**
 * MMKV 存储用的 key
 */
public class MmkvKey {
    // 设备 UUID
    public static final String UUID_DATA = "uuid_data";
    // 搜索历史
    public static final String SEARCH_RECORD = "search_record";
}
