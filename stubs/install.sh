#!/bin/sh
# Plain stand-in for PeopleManager's download step. Usage: sh stubs/install.sh FOLDER
# Makes FOLDER an installed PeopleManager with an update unpacked in PeopleManagerAt/.
set -e
stubs=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$1/lib" "$1/PeopleManagerAt/lib"
cd "$1"
echo old > PeopleManager.jar
echo old > lib/old.jar
echo update > PeopleManager.zip
cd PeopleManagerAt
javac -d . "$stubs/PeopleManager.java"
jar cfe PeopleManager.jar PeopleManager PeopleManager.class
rm PeopleManager.class
echo a > lib/a.jar
echo b > lib/b.jar
echo version=old > info.properties
echo version=new > Dinfo.properties
