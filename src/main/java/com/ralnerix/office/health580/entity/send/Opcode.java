package com.ralnerix.office.health580.entity.send;

/**
 * opcode发送参数
 */

public class Opcode {
    /**
     * 多设备登录时用于校验账户是否同步
     */
    private String sync_session;
    /**
     * 数据更新标识
     */
    private String download_time;
}
