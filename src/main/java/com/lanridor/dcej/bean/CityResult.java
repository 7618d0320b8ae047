/*
 * Gson target for the city-list reply: a result code, a description, and, under initialsAndCities,
 * a map from a string key to the list of cities under it. The fields are private and reached
 * through getters, and the setters let a caller fill an instance without JSON.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class CityResult {
	private static final String FIELD_CODE = "result";
	private static final String FIELD_DATA = "initialsAndCities";
	private static final String FIELD_MESSAGE = "description";
	
	@SerializedName(FIELD_CODE)
	private int mCode;
	@SerializedName(FIELD_DATA)
	private Map<String, List<CityData>> mData;
	@SerializedName(FIELD_MESSAGE)
	private String mMessage;
	
	public void setCode(int code){
		mCode = code;
	}
	
	public int getCode(){
		return mCode;
	}
	
	public void setData(Map<String, List<CityData>> data){
		mData = data;
	}
	
	public Map<String, List<CityData>> getData(){
		return mData;
	}
	
	public void setMessage(String message){
		mMessage = message;
	}
	
	public String getMessage(){
		return mMessage;
	}
}
