/*
 * Gson target for a reply that carries only a numeric result code and a description. The get and
 * set pairs are aliases: Code reads and writes result, and Message reads and writes description.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class BaseMsgResult {

	private static final String FIELD_CODE = "result";
	private static final String FIELD_MESSAGE = "description";

	@SerializedName(FIELD_CODE)
	public int result;

	@SerializedName(FIELD_MESSAGE)
	public String description;

    public void setMessage(String message) {
        description = message;
    }
    public String getMessage() {
        return description;
    }

    public void setCode(int code) {
        result = code;
    }
    public int getCode() {
        return result;
    }
}
