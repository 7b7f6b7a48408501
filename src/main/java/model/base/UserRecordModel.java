/*
 * Subclass of RecordModel that adds no fields or methods.
 */
package model.base;

public class UserRecordModel extends RecordModel {

}
