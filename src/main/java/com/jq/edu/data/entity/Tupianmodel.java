/*
 * Models a three-level tree of string records: the root holds a list of TbsjDTO, each TbsjDTO
 * holds a list of JtbzDTO, and each JtbzDTO holds a list of TbDTO. The two upper levels each carry
 * a heading string, four imgurl strings and a number kept as text, while TbDTO carries four plain
 * strings. Every level is Serializable and is filled only through setters, with no validation.
 */
package com.jq.edu.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks the whole tree, so each stored List implementation must itself be
 * Serializable; ArrayList is, while a list that is not fails with NotSerializableException. No
 * level declares a serialVersionUID, so any member change alters the derived ID.
 */
public class Tupianmodel implements Serializable {
    /**
     * Stays null until setTbsj is called; the getter hands back the stored list object itself, so
     * changes made through it change the model.
     */
    private List<TbsjDTO> tbsj;

    public List<TbsjDTO> getTbsj() {
        return tbsj;
    }

    public void setTbsj(List<TbsjDTO> tbsj) {
        this.tbsj = tbsj;
    }

    /**
     * Same shape as JtbzDTO, except that it has title where JtbzDTO has head, and its child list
     * is jtbz instead of tb.
     */
    public static class TbsjDTO implements Serializable {
        private String title;
        private String imgurl1;
        private String imgurl2;
        private String imgurl3;
        private String imgurl4;
        /**
         * Kept as a String, so nothing here parses it or checks its range; a caller that needs an
         * integer must parse it and handle NumberFormatException.
         */
        private String number;
        private List<JtbzDTO> jtbz;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<JtbzDTO> getJtbz() {
            return jtbz;
        }

        public void setJtbz(List<JtbzDTO> jtbz) {
            this.jtbz = jtbz;
        }

        public String getImgurl4() {
            return imgurl4;
        }

        public void setImgurl4(String imgurl4) {
            this.imgurl4 = imgurl4;
        }

        public String getImgurl2() {
            return imgurl2;
        }

        public void setImgurl2(String imgurl2) {
            this.imgurl2 = imgurl2;
        }

        public String getImgurl3() {
            return imgurl3;
        }

        public void setImgurl3(String imgurl3) {
            this.imgurl3 = imgurl3;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getImgurl1() {
            return imgurl1;
        }

        public void setImgurl1(String imgurl1) {
            this.imgurl1 = imgurl1;
        }

        /**
         * Nested inside TbsjDTO, so code outside the file refers to it as
         * Tupianmodel.TbsjDTO.JtbzDTO.
         */
        public static class JtbzDTO implements Serializable {
            private String head;
            private String imgurl1;
            private String imgurl2;
            private String imgurl3;
            private String imgurl4;
            private String number;
            /**
             * Null until setTb is called, which is a different state from an empty list; code that
             * iterates must check for null first.
             */
            private List<TbDTO> tb;

            public List<TbDTO> getTb() {
                return tb;
            }

            public void setTb(List<TbDTO> tb) {
                this.tb = tb;
            }

            public String getImgurl4() {
                return imgurl4;
            }

            public void setImgurl4(String imgurl4) {
                this.imgurl4 = imgurl4;
            }

            public String getImgurl2() {
                return imgurl2;
            }

            public void setImgurl2(String imgurl2) {
                this.imgurl2 = imgurl2;
            }

            public String getImgurl3() {
                return imgurl3;
            }

            public void setImgurl3(String imgurl3) {
                this.imgurl3 = imgurl3;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getImgurl1() {
                return imgurl1;
            }

            public void setImgurl1(String imgurl1) {
                this.imgurl1 = imgurl1;
            }

            public String getHead() {
                return head;
            }

            public void setHead(String head) {
                this.head = head;
            }

            /**
             * Leaf level of the tree: four independent strings and no child list.
             */
            public static class TbDTO implements Serializable {
                private String xh;
                private String tbmc;
                private String tbsy;
                private String imgmc;

                public String getXh() {
                    return xh;
                }

                public void setXh(String xh) {
                    this.xh = xh;
                }

                public String getImgmc() {
                    return imgmc;
                }

                public void setImgmc(String imgmc) {
                    this.imgmc = imgmc;
                }

                public String getTbsy() {
                    return tbsy;
                }

                public void setTbsy(String tbsy) {
                    this.tbsy = tbsy;
                }

                public String getTbmc() {
                    return tbmc;
                }

                public void setTbmc(String tbmc) {
                    this.tbmc = tbmc;
                }
            }
        }
    }
}
