/*
 * Empty root of the model class chain; declares no fields or methods.
 */
package model.base;

public class BaseModel {

}
