/*
 * Gson body for a driver registration: each field is written under the key in its @SerializedName,
 * with car nested as a CarInfo object. The constructor fills every field from its arguments except
 * depId, which it copies from AppConfig.departmentId when the request is built. A later change to
 * that setting therefore does not alter a request that already exists.
 */
package ru.aldera.hivetaxidriverapp.ui.registration.request;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.AppConfig;

public class RegistrationRequest {
    @SerializedName("depId")
    public Long depId;
    @SerializedName("lastName")
    public String lastName;
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("middleName")
    public String middleName;
    @SerializedName("gender")
    public int gender;
    @SerializedName("birthDate")
    public String birthDate;
    @SerializedName("phone")
    public String phone;
    @SerializedName("car")
    public CarInfo car;
    @SerializedName("residence")
    public String residence;

    public RegistrationRequest(String lastName, String firstName, String middleName, int gender, String birthDate, String phone, CarInfo car, String residence) {
        this.lastName = lastName;
        this.firstName = firstName;
        this.middleName = middleName;
        this.gender = gender;
        this.birthDate = birthDate;
        this.phone = phone;
        this.car = car;
        this.residence = residence;
        this.depId = AppConfig.departmentId;
    }
}
