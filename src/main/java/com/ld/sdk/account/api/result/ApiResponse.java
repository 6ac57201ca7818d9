package com.ld.sdk.account.api.result;

/**
 * The server's common answer. Some endpoints send no data on success (password change, role
 * report), so success is the code alone; callers that need data check it themselves.
 */
public class ApiResponse<T> {
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 200;
    }
}
