/*
 * Response wrapper whose result is a list of MsgPacket objects, null when the field was never set.
 */
package com.selmenix.herowang.resp;

import com.selmenix.herowang.bean.packet.MsgPacket;

import java.util.List;

public class LiveVmsgsBean extends ResponseInfo {

    private List<MsgPacket> result;

    public List<MsgPacket> getResult() {
        return result;
    }

    public void setResult(List<MsgPacket> result) {
        this.result = result;
    }
}
