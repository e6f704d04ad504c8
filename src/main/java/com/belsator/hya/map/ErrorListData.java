/*
 * Holds one alarm record as a set of String fields, one per JSON key, including counts, ids and
 * timestamps, which are kept unparsed. Every field has a setter, but only id, alarm_type and
 * duration have getters. So those three are the only values that other code can read back; the
 * rest are stored and never read in the code shown.
 */
package com.belsator.hya.map;

/**
 * 违规记录: one alarm of the violation list that setErrorList receives.
 */
public class ErrorListData {

    /**
     * The id is what the upload event carries, and UIAMapRouteTest shows that the list is rebuilt
     * only when the set of ids changes.
     */
    private String id;
    private String freight_record_id;
    private String driver_id;
    private String driver_name;
    private String vehicle_name;
    private String fleet_name;
    /**
     * Kept as text. Per UIAMapRouteTest, "1" shows as GPS定位离线 and "2" as 停车超时; types outside "1"
     * to "3" still count toward the total but get no page.
     */
    private String alarm_type;
    /**
     * Free text such as "10分钟", shown as is ahead of the alarm label, for example "10分钟 GPS定位离线".
     */
    private String duration;
    private String info;
    private String remark;
    private String causation;
    private String proof_photo;
    private String auditor_id;
    private String auditor_at;
    private String status;
    private String tenant_id;
    private String sample_status;
    private String prove_status;
    private String view_status;
    /**
     * Timestamps are stored as given, with no format check, because nothing here parses them.
     */
    private String created_at;
    private String updated_at;

    public String getId() {
        return id;
    }

    public String getAlarm_type() {
        return alarm_type;
    }

    public String getDuration() {
        return duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFreight_record_id(String freight_record_id) {
        this.freight_record_id = freight_record_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public void setVehicle_name(String vehicle_name) {
        this.vehicle_name = vehicle_name;
    }

    public void setFleet_name(String fleet_name) {
        this.fleet_name = fleet_name;
    }

    public void setAlarm_type(String alarm_type) {
        this.alarm_type = alarm_type;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCausation(String causation) {
        this.causation = causation;
    }

    public void setProof_photo(String proof_photo) {
        this.proof_photo = proof_photo;
    }

    public void setAuditor_id(String auditor_id) {
        this.auditor_id = auditor_id;
    }

    public void setAuditor_at(String auditor_at) {
        this.auditor_at = auditor_at;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    public void setSample_status(String sample_status) {
        this.sample_status = sample_status;
    }

    public void setProve_status(String prove_status) {
        this.prove_status = prove_status;
    }

    public void setView_status(String view_status) {
        this.view_status = view_status;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
