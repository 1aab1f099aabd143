package com.selmenix.herowang.resp;

/**
 * Response for the trainer auth info; callers read only the error.
 */
public class LiveTeacherInfoResp extends ResponseInfo {
}
