package models.DefaultValues;

/**
 * The dimensions of one vehicle type in the default values; no field of it is read.
 */
public class VehicleDimensions_Options {
}
