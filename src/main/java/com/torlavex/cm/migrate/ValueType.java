package com.torlavex.cm.migrate;

import com.torlavex.cm.annotations.Version;

import java.util.Date;

/**
 * Enum of available value types and accessors.
 */
@Version("%full_filespec: ValueType.java,5:java:J#1 %")
public enum ValueType {
    
    /**
     * enum for the standard type BOOLEAN.
     */
    BOOLEAN {
        @Override
        public Class<Boolean> getValueClass() {
            return Boolean.class;
        }
        
        @Override
        public Boolean getValue(Object value) {
            return (Boolean) value;
        }
    },

    /**
     * enum for the standard type FLOAT.
     */
    FLOAT {
        @Override
        public Class<Double> getValueClass() {
            return Double.class;
        }

        @Override
        public Double getValue(Object value) {
            return (Double) value;
        }
    },
    
    /**
     * enum for the standard type INTEGER.
     */
    INTEGER {
        @Override
        public Class<Integer> getValueClass() {
            return Integer.class;
        }

        @Override
        public Integer getValue(Object value) {
            return (Integer) value;
        }
    },

    /**
     * enum for the standard type STRING.
     */
    STRING {
        @Override
        public Class<String> getValueClass() {
            return String.class;
        }

        @Override
        public String getValue(Object value){
            return (String) value;
        }
    },

    /**
     * enum for the standard type TEXT.
     */
    TEXT {
        @Override
        public Class<String> getValueClass() {
            return String.class;
        }

        @Override
        public String getValue(Object value) {
            return (String) value;
        }
    },

    /**
     * enum for the standard type TIME.
     */
    TIME {
        @Override
        public Class<Date> getValueClass() {
            return Date.class;
        }

        @Override
        public Date getValue(Object value) {
            return (Date) value;
        }
    };

    /**
     * The class that getValue casts to. STRING and TEXT both map to String, and FLOAT maps to
     * Double.
     */
    public abstract Class<?> getValueClass();

    /**
     * A plain cast with no conversion. A value of another class throws ClassCastException; for
     * example, an Integer passed to FLOAT fails. A null value gives null.
     */
    public abstract Object getValue(Object value);
    
}
