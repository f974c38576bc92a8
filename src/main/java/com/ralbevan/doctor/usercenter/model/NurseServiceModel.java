package com.ralbevan.doctor.usercenter.model;

/**
 * A nurse service, as the service list and detail calls answer it. No screen reads its fields
 * yet, so it holds none.
 */
public class NurseServiceModel {
}
